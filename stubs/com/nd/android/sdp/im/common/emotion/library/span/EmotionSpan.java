/* Stand-in for the maker's emotion library class of the same name (not served): only the members the app calls. */
package com.nd.android.sdp.im.common.emotion.library.span;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;

/** Shows an emotion's picture in place of its text, at a given size (a plain shape without a picture). */
public class EmotionSpan extends DynamicDrawableSpan {
    private final Emotion mEmotion;
    private final int mWidth;
    private final int mHeight;

    public EmotionSpan(Emotion emotion, int widthPixel, int heightPixel) {
        super(ALIGN_BOTTOM);
        mEmotion = emotion;
        mWidth = widthPixel;
        mHeight = heightPixel;
    }

    public Emotion getEmotion() { return mEmotion; }

    @Override
    public Drawable getDrawable() {
        Drawable d = mEmotion.getImagePath() == null ? null : Drawable.createFromPath(mEmotion.getImagePath());
        if (d == null) {
            d = new ColorDrawable(Color.rgb(255, 200, 0));
        }
        d.setBounds(0, 0, mWidth, mHeight);
        return d;
    }
}
