package com.nd.hy.android.enroll.utils;

public class EnrollStringUtil {

    /** True for null, empty or white space only. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
