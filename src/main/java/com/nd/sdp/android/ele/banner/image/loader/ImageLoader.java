package com.nd.sdp.android.ele.banner.image.loader;

import android.view.View;

/**
 * Shows the image of a url in a banner's page and lets it go when the page goes.
 */
public interface ImageLoader {

    void onLoader(View view, String url);

    void onRelease(View view);
}
