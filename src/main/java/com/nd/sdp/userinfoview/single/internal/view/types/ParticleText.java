/*
 * Plain text particle whose TEXT type string comes from ParticleTextSuper. It only supplies a
 * background built from 100 dp in pixels; the superclass does all other setup.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

final class ParticleText extends ParticleTextSuper
{
    ParticleText(Context context) 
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
        return ParticleUtil.getRoundBg(density * 100, bgColor);
    }


}
