/*
 * Guesses a media type from the extension in a URL.
 */
package com.nd.sdp.ele.android.video.common.util;

/**
 * 视频解析工具类
 */
public class VideoTypeUtil {

    public VideoTypeUtil() {}

    /**
     * 通过后缀判断类型
     * @param url video url
     * @return 视频后缀，无法识别时为空串
     */
    public static String getVideoType(String url) {
        // Each extension matches at the end or just before a query string, checked in this order,
        // so "x.mp4?f=y.m3u8" gives ".mp4". A null url throws.
        if (url.endsWith(".mp4") || url.contains(".mp4?")) {
            return ".mp4";
        } else if (url.endsWith(".f4v") || url.contains(".f4v?")) {
            return ".f4v";
        } else if (url.endsWith(".flv") || url.contains(".flv?")) {
            return ".flv";
        } else if (url.endsWith(".mp3") || url.contains(".mp3?")) {
            return ".mp3";
        } else if (url.endsWith(".m3u8") || url.contains(".m3u8?")) {
            return ".m3u8";
        }

        return "";
    }


}
