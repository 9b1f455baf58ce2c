package com.nd.ent;

import android.text.TextUtils;

/**
 * String checks of the ent utilities.
 */
public class EntStringUtil {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** Whether both are null, or hold the same characters. */
    public static boolean equal(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }
}
