package com.nd.sdp.ele.android.video.core.model;

import com.nd.sdp.ele.android.video.R;

/**
 * The qualities a video comes in, by the id the video service gives them, with their names.
 */
public enum Quality {
    Low(1, R.string.plt_vd_quality_low),
    Smooth(2, R.string.plt_vd_quality_smooth),
    Standard(3, R.string.plt_vd_quality_standard),
    SD(4, R.string.plt_vd_quality_sd),
    HD(5, R.string.plt_vd_quality_hd),
    HD2(6, R.string.plt_vd_quality_hd2),
    HD_INNER(7, R.string.plt_vd_quality_hd_inner),
    FREE(8, R.string.plt_vd_quality_free);

    private final int mId;
    private final int mResourceId;

    Quality(int id, int resourceId) {
        mId = id;
        mResourceId = resourceId;
    }

    public int getId() {
        return mId;
    }

    public int getResourceId() {
        return mResourceId;
    }

    /** The quality with the id; Standard for an id the service does not use. */
    public static Quality map(int id) {
        for (Quality quality : values()) {
            if (quality.mId == id) {
                return quality;
            }
        }
        return Standard;
    }
}
