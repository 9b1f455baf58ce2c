/* Stand-in for the maker's photo viewer library class of the same name (not served): only the members the app calls. */
package com.nd.android.sdp.common.photoviewpager;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListenerV2;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewOptions {
    ImageView mImageView;
    Callback mCallback;
    int mDefaultPosition;
    final List<ViewPager.OnPageChangeListener> mPageChangeListeners = new ArrayList<>();
    OnPictureLongClickListenerV2 mLongClickListener;
    ImageDownloader mExtraDownloader;

    public static class Builder {
        private final PhotoViewOptions mOptions = new PhotoViewOptions();

        public Builder imageView(ImageView view) { mOptions.mImageView = view; return this; }

        public Builder callback(Callback callback) { mOptions.mCallback = callback; return this; }

        public Builder defaultPosition(int position) { mOptions.mDefaultPosition = position; return this; }

        public Builder addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
            mOptions.mPageChangeListeners.add(listener);
            return this;
        }

        public Builder onPictureLongClick(OnPictureLongClickListenerV2 listener) { mOptions.mLongClickListener = listener; return this; }

        /** Loads the pictures whose URLs the app's own downloader knows. */
        public Builder extraDownloader(ImageDownloader downloader) { mOptions.mExtraDownloader = downloader; return this; }

        public PhotoViewOptions build() { return mOptions; }
    }
}
