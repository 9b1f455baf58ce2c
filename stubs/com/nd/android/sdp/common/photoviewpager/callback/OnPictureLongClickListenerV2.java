/* Stand-in for the maker's photo viewer library class of the same name (not served): only the members the app calls. */
package com.nd.android.sdp.common.photoviewpager.callback;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/** Called when a picture of the viewer is long-pressed: its URL, its file when loaded, its bitmap. */
public interface OnPictureLongClickListenerV2 {
    boolean onLongClick(Context context, String url, File file, Bitmap bitmap);
}
