/*
 * Holds one shared, changeable host for video key requests, which BaseManager reads when it first
 * builds its REST client.
 */
package com.nd.sdp.ele.android.video.common.m3u8;

import android.text.TextUtils;

public class EleVideoHostHelper {

    public static final EleVideoHostHelper INSTANCE = new EleVideoHostHelper();
    private String mVideoKeyHost = "https://video-key.example";

    public EleVideoHostHelper() {

    }

    public String getVideoKeyHost() {
        return mVideoKeyHost;
    }

    /**
     * 设置视频相关key的host
     * @param host
     */
    public void setVideoKeyHost(String host) {
        // A null or empty host is ignored, so the previous value stays.
        if (!TextUtils.isEmpty(host)) {
            mVideoKeyHost = host;
        }
    }
}
