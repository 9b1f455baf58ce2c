/* Stand-in for EmotionSpan of the maker's SDK (not served): only the members the app calls. */
package com.nd.android.sdp.im.common.emotion.library.span;

import android.graphics.drawable.Drawable;

public class EmotionSpan extends android.text.style.ImageSpan {
    public EmotionSpan(Drawable drawable) {
        super(drawable);
    }
}
