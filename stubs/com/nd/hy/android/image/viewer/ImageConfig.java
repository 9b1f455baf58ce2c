/* Stand-in for the maker's image viewer library (not served): what the viewer shows, only the members the app calls. */
package com.nd.hy.android.image.viewer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageConfig implements Serializable {

    ArrayList<Image> mImages = new ArrayList<>();
    /** The image shown first, counted from 1. */
    int mCurrentIndex = 1;
    boolean mDeletable;

    public static class Image implements Serializable {
        final String mUrl;

        public Image(String url) {
            mUrl = url;
        }
    }

    public static class Builder {
        private final ImageConfig mConfig = new ImageConfig();

        public Builder addImages(List<Image> images) {
            mConfig.mImages.addAll(images);
            return this;
        }

        public Builder setCurrentIndex(int index) {
            mConfig.mCurrentIndex = index;
            return this;
        }

        public Builder setDeletable(boolean deletable) {
            mConfig.mDeletable = deletable;
            return this;
        }

        public ImageConfig build() {
            return mConfig;
        }
    }
}
