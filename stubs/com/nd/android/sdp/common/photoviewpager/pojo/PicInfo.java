/* Stand-in for the maker's photo viewer library class of the same name (not served): only the members the app calls. */
package com.nd.android.sdp.common.photoviewpager.pojo;

public class PicInfo extends Info {
    private String mOrigUrl;

    public static Builder newBuilder() { return new Builder(); }

    public String getOrigUrl() { return mOrigUrl; }

    public static class Builder {
        private final PicInfo mInfo = new PicInfo();

        public Builder url(String url) { mInfo.mUrl = url; return this; }

        public Builder previewUrl(String url) { mInfo.mPreviewUrl = url; return this; }

        public Builder origUrl(String url) { mInfo.mOrigUrl = url; return this; }

        public Builder size(long size) { mInfo.mSize = size; return this; }

        public PicInfo build() { return mInfo; }
    }
}
