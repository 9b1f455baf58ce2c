package com.nd.hy.android.course.utils;

/**
 * Asks the content service for a picture scaled to the view: its address with the size (the larger
 * side) it should have.
 */
public class ImageSizeUtil {

    public static String getSizeImageUrl(String url, int width, int height) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "size=" + Math.max(width, height);
    }
}
