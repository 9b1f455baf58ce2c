/*
 * Stand-in for the maker's e-learning platform data library (not served): a video of the video service: its id, its
 * type (1 audio, else video) and its cover.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoResource implements Serializable {

    @JsonProperty("video_id")
    private String mVideoId;
    @JsonProperty("video_type")
    private int mVideoType;
    @JsonProperty("front_cover_url")
    private String mFrontCoverUrl;

    public String getVideoId() {
        return mVideoId;
    }

    public int getVideoType() {
        return mVideoType;
    }

    public String getFrontCoverUrl() {
        return mFrontCoverUrl;
    }
}
