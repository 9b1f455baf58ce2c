/*
 * TextView that can hold a drawable handed to it through setAnimDrawable, alongside the usual
 * TextView constructors.
 */
package com.nd.ele.android.note.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

public class AnimTextView extends TextView {
    private Drawable animPic;

    public AnimTextView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AnimTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null is ignored, so the last non-null drawable is kept.
     */
    public void setAnimDrawable(Drawable drawable){
        if(drawable != null){
            animPic = drawable;
        }
    }
}
