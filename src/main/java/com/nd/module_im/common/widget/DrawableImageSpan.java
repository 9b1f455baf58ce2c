package com.nd.module_im.common.widget;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * A picture shown in a text in place of a character, standing on the text's baseline.
 */
public class DrawableImageSpan extends ImageSpan {
    public DrawableImageSpan(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_BASELINE);
    }
}
