/*
 * Holds one subtitle's title, address and default flag; VideoSubtitleProvider reads only the title
 * and address when it hands subtitles to the player, so the flag does not travel that way.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import java.io.Serializable;

/**
 * A subtitle of a video.
 */
public class VideoSubtitleItem implements Serializable {
    private boolean mDefaultSubtitle;
    private String mTitle;
    private String mUrl;

    public VideoSubtitleItem() {
    }

    public VideoSubtitleItem(boolean defaultSubtitle, String title, String url) {
        this.mDefaultSubtitle = defaultSubtitle;
        this.mTitle = title;
        this.mUrl = url;
    }

    public boolean isDefaultSubtitle() {
        return mDefaultSubtitle;
    }

    public void setDefaultSubtitle(boolean defaultSubtitle) {
        this.mDefaultSubtitle = defaultSubtitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
