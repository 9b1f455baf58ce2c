/* Stand-in for the maker's emotion library class of the same name (not served): only the members the app calls. */
package com.nd.android.sdp.im.common.emotion.library.span;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;

/**
 * Shows an emotion's picture in place of its text, at a given size: a plain shape where its picture
 * file is missing, and the text itself for an emotion that has no picture (a plain Unicode emoji).
 */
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
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (mEmotion.getImagePath() != null) {
            return super.getSize(paint, text, start, end, fm);
        }
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (mEmotion.getImagePath() != null) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        } else {
            canvas.drawText(text, start, end, x, y, paint);
        }
    }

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
