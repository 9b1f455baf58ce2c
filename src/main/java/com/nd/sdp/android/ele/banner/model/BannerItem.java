/*
 * An immutable banner page, identified only by its image url.
 */
package com.nd.sdp.android.ele.banner.model;

/**
 * One page of a banner.
 */
public class BannerItem {

    private final String mImageUrl;

    public BannerItem(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }
}
