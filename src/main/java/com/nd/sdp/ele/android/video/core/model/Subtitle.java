package com.nd.sdp.ele.android.video.core.model;

import java.io.Serializable;

/**
 * A subtitle of a video: its title and where it is, on the net or on the device.
 */
public class Subtitle implements Serializable {
    private String mTitle;
    private String mUrl;
    private String mLocalUrl;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getLocalUrl() {
        return mLocalUrl;
    }

    public void setLocalUrl(String localUrl) {
        mLocalUrl = localUrl;
    }
}
