package com.nd.hy.android.elearning.compulsorynew.view.utils;

public class StringUtil {

    /** True for null, empty or white space only. */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
