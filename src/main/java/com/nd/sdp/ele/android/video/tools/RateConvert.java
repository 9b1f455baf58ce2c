package com.nd.sdp.ele.android.video.tools;

import android.content.Context;

import com.nd.sdp.ele.android.video.R;

/**
 * The loading figures the player shows: the download speed (bytes a second) and the buffered share.
 */
public class RateConvert {

    /** 512 gives "512 B/s", 2048 gives "2.0 KB/s", 3145728 gives "3.0 MB/s". */
    public static String format(Context context, float rate) {
        String speed;
        if (rate < 1024) {
            speed = String.format("%d B/s", (int) rate);
        } else if (rate < 1024 * 1024) {
            speed = String.format("%.1f KB/s", rate / 1024);
        } else {
            speed = String.format("%.1f MB/s", rate / 1024 / 1024);
        }
        return context.getString(R.string.plt_vd_loading_rate, speed);
    }

    public static String formatProgress(Context context, float progress) {
        return context.getString(R.string.plt_vd_loading_progress, (int) progress);
    }
}
