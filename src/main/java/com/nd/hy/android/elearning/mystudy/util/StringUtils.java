package com.nd.hy.android.elearning.mystudy.util;

public class StringUtils {

    /** True for null or empty text. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
