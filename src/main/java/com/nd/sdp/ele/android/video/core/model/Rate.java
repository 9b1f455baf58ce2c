package com.nd.sdp.ele.android.video.core.model;

import com.nd.sdp.ele.android.video.R;

/**
 * The play speeds the player offers: the id is the speed in hundredths (also the id of its button),
 * the resource its label.
 */
public enum Rate {
    Rate100X(100, R.string.plt_vd_rate_100x),
    Rate125X(125, R.string.plt_vd_rate_125x),
    Rate150X(150, R.string.plt_vd_rate_150x);

    private final int mId;
    private final int mResourceId;

    Rate(int id, int resourceId) {
        mId = id;
        mResourceId = resourceId;
    }

    public int getId() {
        return mId;
    }

    public int getResourceId() {
        return mResourceId;
    }
}
