/* Stand-in for the maker's emotion library class of the same name (not served): only the members the app calls. */
package com.nd.android.sdp.im.common.emotion.library.decode;

import android.content.Context;
import android.text.Spannable;

/** Finds the emotions of one kind in a text: marks them with spans, or writes them as their names. */
public interface IDecoder {
    /** Sets emotion spans of that size on the text in place. */
    Spannable decode(Spannable spannable, int widthPixel, int heightPixel);

    String decodeToText(Context context, String text);
}
