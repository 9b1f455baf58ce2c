/*
 * Stand-in for the image loader's listener as the maker's build of Universal Image Loader has it: the
 * served 1.9.5 listener with the progress callback that the app's listeners also implement. Served
 * 1.9.5 reports progress through its own ImageLoadingProgressListener, so this one is never called.
 */
package com.nostra13.universalimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ImageLoadingListener {

    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);

    default void onLoadingProgress(long current, long total) {
    }
}
