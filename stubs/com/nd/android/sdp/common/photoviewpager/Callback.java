/* Stand-in for the maker's photo viewer library class of the same name (not served): only the members the app calls. */
package com.nd.android.sdp.common.photoviewpager;

import android.widget.ImageView;

/** Gives the viewer the on-page image a picture opens from. */
public interface Callback {
    ImageView getPreviewView(String url);
}
