/*
 * Stand-in for the maker's e-learning platform data library (not served): one file of a video: its address and
 * quality.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoFileUrl implements Serializable {

    @JsonProperty("url")
    private String mUrl;
    @JsonProperty("quality")
    private int mQuality;

    public String getUrl() {
        return mUrl;
    }

    public int getQuality() {
        return mQuality;
    }
}
