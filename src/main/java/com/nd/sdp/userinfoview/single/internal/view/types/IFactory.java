/*
 * Contract for turning a DBUserInfo into a display particle. Callers pass back the particle made
 * last time so that a view of the matching type can be reused.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

public interface IFactory
{
	/**
	 * 根据收到的info和old，返回一个符合在info中定义类型的IParticle实例
	 * @param info DBUserInfo数据对象
	 * @param particle 曾经制造的IParticle对象
	 * @return IParticle如果和particle中的IParticle实例类型相同，则把info传给particle并复用；如果不同，制造一个新实例(覆盖particle)；
	 */
	IParticle get(@NonNull Context context, @NonNull DBUserInfo info, @Nullable IParticle particle);


}
