package com.nd.hy.android.course.utils;

/**
 * The keys that pair a video's files with their addresses: one a file type and quality.
 */
public class StringKeyUtil {

    public static String getUrlsEntityKey(int type, int quality) {
        return type + "_" + quality;
    }
}
