/*
 * Infers a Video.Type from a URL's file extension and uses it to fill in videos whose type is
 * still unknown.
 */
package com.nd.sdp.ele.android.video.tools;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Util for get Type from Url.
 */
public class VideoTypeUtil {

    public VideoTypeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Video.Type getTypeFromUrl(String url) {

        // The checks run in order, so a URL matching several of them is typed by the first match.
        // mp4, f4v and mp3 are matched at the end of the URL or before a query string, but m3u8
        // only as a suffix, so "a.m3u8?t=1" gives unknown, as does any flv URL; a null url throws
        // NullPointerException.
        if (url.endsWith(".mp4") || url.contains(".mp4?")) {
            return Video.Type.Mp4;
        } else if (url.endsWith(".f4v") || url.contains(".f4v?")) {
            return Video.Type.f4v;
        } else if (url.endsWith(".mp3") || url.contains(".mp3?")) {
            return Video.Type.mp3;
        } else if (url.endsWith(".m3u8")) {
            return Video.Type.M3U8;
        } else {
            return Video.Type.unknown;
        }
    }

    public static void videoType(List<Video> videos) {
        if (videos != null) {
            for (Video video : videos) {
                // Only unknown types are overwritten, so a type already set wins over the URL; the
                // videos are changed in place, and a null list is skipped.
                if (video.getType() == Video.Type.unknown) {
                    Video.Type type = getTypeFromUrl(video.getVideoUrl());
                    video.setType(type);
                }
            }
        }
    }
}
