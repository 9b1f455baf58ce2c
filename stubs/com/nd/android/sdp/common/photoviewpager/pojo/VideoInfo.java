/* Stand-in for the maker's photo viewer library class of the same name (not served): only the members the app calls. */
package com.nd.android.sdp.common.photoviewpager.pojo;

/** A video page: shown as its thumbnail (its big thumbnail when there is one). */
public class VideoInfo extends Info {
    private String mVideoUrl;

    public static Builder newBuilder() { return new Builder(); }

    public String getVideoUrl() { return mVideoUrl; }

    public static class Builder {
        private final VideoInfo mInfo = new VideoInfo();

        public Builder videoUrl(String url) { mInfo.mVideoUrl = url; return this; }

        public Builder thumb(String url) {
            mInfo.mPreviewUrl = url;
            if (mInfo.mUrl == null) {
                mInfo.mUrl = url;
            }
            return this;
        }

        public Builder bigthumb(String url) { mInfo.mUrl = url; return this; }

        public Builder size(long size) { mInfo.mSize = size; return this; }

        public VideoInfo build() { return mInfo; }
    }
}
