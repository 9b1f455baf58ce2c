/*
 * Label variant of the shared text particle. It inherits all text, colour and padding setup and
 * only supplies a background built with 3 dp, plus its LABEL type string, which Factory uses to
 * decide on reuse.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 标签
 */
final class ParticleLabel extends ParticleTextSuper
{
    ParticleLabel(Context context)
    {
        super(context);
        if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
    }

    @NonNull
    @Override
    Drawable getBackground(int bgColor)
    {

        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        return ParticleUtil.getRoundBg(3.0F * density, bgColor);
    }

    @Override
    public String getDbUserInfoType()
    {

        return "LABEL";
    }
}
