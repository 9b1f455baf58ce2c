/*
 * Stand-in for the maker's e-learning exam media library (not served): what a media player plays: its addresses,
 * its cover and its id.
 */
package com.nd.hy.android.ele.exam.media.model;

import java.util.List;

public class MediaResource {

    private List<String> mUrlInfoList;
    private String mFrontCoverUrl;
    private String mMediaId;

    public List<String> getUrlInfoList() {
        return mUrlInfoList;
    }

    public String getMediaId() {
        return mMediaId;
    }

    public static class Builder {

        private final MediaResource mResource = new MediaResource();

        public Builder setUrlInfoList(List<String> urlInfoList) {
            mResource.mUrlInfoList = urlInfoList;
            return this;
        }

        public Builder setFrontCoverUrl(String frontCoverUrl) {
            mResource.mFrontCoverUrl = frontCoverUrl;
            return this;
        }

        public Builder setMediaId(String mediaId) {
            mResource.mMediaId = mediaId;
            return this;
        }

        public MediaResource build() {
            return mResource;
        }
    }
}
