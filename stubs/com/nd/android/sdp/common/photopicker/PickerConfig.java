/* Stand-in for the maker's photo picker library class of the same name (not served): only the members the app calls. */
package com.nd.android.sdp.common.photopicker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What the picker offers: how many pictures, which are chosen already or may not be chosen. */
public class PickerConfig implements Serializable {
    int mMaxCount = 9;
    ArrayList<String> mChooseImages = new ArrayList<>();
    ArrayList<String> mCannotSelectImages = new ArrayList<>();
    boolean mShowCamera;
    boolean mVideo;
    boolean mSelectImagesOriginal;
    int mDoneTextRes;

    public int getMaxCount() { return mMaxCount; }

    public static class Builder {
        private final PickerConfig mConfig = new PickerConfig();

        public Builder setMaxCount(int count) { mConfig.mMaxCount = count; return this; }

        public Builder setChooseImages(List<String> paths) {
            mConfig.mChooseImages = paths == null ? new ArrayList<String>() : new ArrayList<>(paths);
            return this;
        }

        public Builder setCannotSelectImages(List<String> paths) {
            mConfig.mCannotSelectImages = paths == null ? new ArrayList<String>() : new ArrayList<>(paths);
            return this;
        }

        public Builder setShowCamera(boolean show) { mConfig.mShowCamera = show; return this; }

        public Builder setVideo(boolean video) { mConfig.mVideo = video; return this; }

        public Builder setSelectImagesOriginal(boolean original) { mConfig.mSelectImagesOriginal = original; return this; }

        public Builder setDoneTextRes(int res) { mConfig.mDoneTextRes = res; return this; }

        public PickerConfig build() { return mConfig; }
    }
}
