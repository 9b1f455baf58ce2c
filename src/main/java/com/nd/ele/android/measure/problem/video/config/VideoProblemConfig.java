package com.nd.ele.android.measure.problem.video.config;

import java.io.Serializable;

/**
 * The settings of a quiz shown inside a video: the caller's data (the course id).
 */
public class VideoProblemConfig implements Serializable {

    private String mCustomData;

    public String getCustomData() {
        return mCustomData;
    }

    public void setCustomData(String customData) {
        mCustomData = customData;
    }
}
