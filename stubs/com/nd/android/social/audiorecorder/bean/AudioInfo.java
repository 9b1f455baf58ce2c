/* Stand-in for the social audio recorder library (not served): a recorded sound file. */
package com.nd.android.social.audiorecorder.bean;

import java.io.Serializable;

public class AudioInfo implements Serializable {
    private final String uri;
    private final int duration;
    private long size;

    /** duration in seconds */
    public AudioInfo(String uri, int duration) {
        this.uri = uri;
        this.duration = duration;
    }

    public String getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
