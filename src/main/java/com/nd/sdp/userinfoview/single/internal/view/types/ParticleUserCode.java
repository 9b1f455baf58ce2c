/*
 * Text particle for ORG_USER_CODE items. It shares ParticleTextSuper's setup, with a background
 * built from 100 dp in pixels and its own getType value.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 行政组织 人员工号
 */
final class ParticleUserCode extends ParticleTextSuper {
    ParticleUserCode(Context context) {
        super(context);
        // This zero padding holds only until setDbUserInfo runs, which sets the padding again
        // based on the background colour.
        setPadding(0,0,0,0);

        if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
    }

    @NonNull
    @Override
    Drawable getBackground(int bgColor) {

        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        return ParticleUtil.getRoundBg(density * 100, bgColor);
    }


    @Override
    public String getDbUserInfoType() {

        return "ORG_USER_CODE";
    }

	@Override
	public int getType()
	{
		return 3;
	}
}
