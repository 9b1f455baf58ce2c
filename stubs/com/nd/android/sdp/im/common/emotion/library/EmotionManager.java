/* Stand-in for EmotionManager of the maker's SDK (not served): only the members the app calls.
 * No emotion package ships with the app, so decoding finds no emotion and hands the text back as a span-able string. */
package com.nd.android.sdp.im.common.emotion.library;

import android.text.SpannableString;

public class EmotionManager {
    private static final EmotionManager INSTANCE = new EmotionManager();

    public static EmotionManager getInstance() {
        return INSTANCE;
    }

    public CharSequence decode(CharSequence text, int widthPixel, int heightPixel) {
        return new SpannableString(text == null ? "" : text);
    }
}
