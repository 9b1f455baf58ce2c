/*
 * Birthday view that, on each setDbUserInfo, passes the info to the superclass and then loads an
 * icon keyed by the info's dentry id. The id is read from the argument directly rather than from
 * mInfo.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.internal.view.types.s.ISupper;

final class ParticleBirthday extends ISupper
{

	ParticleBirthday(Context context)
	{

		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getDbUserInfoType()
	{

		return "BIRTHDAY";
	}

	@Override
	public void setDbUserInfo(DBUserInfo info)
	{
		super.setDbUserInfo(info);
		ParticleUtil.loadIcon(info.getDentryId(), this);
	}
}
