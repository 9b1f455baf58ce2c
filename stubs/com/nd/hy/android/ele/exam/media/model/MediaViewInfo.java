/*
 * Stand-in for the maker's e-learning exam media library (not served): one media block of a quiz's content while it
 * loads: the video's id, the frame its player goes in, the loading tip, the video's details once fetched and
 * whether its addresses arrived.
 */
package com.nd.hy.android.ele.exam.media.model;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hy.android.ele.platform.data.model.VideoResource;

public class MediaViewInfo {

    private final String mVideoId;
    private final FrameLayout mVideoFrameLayout;
    private final TextView mLoadingAndTipTextView;
    private VideoResource mVideoResource;
    private boolean mGetVideoUrlSuccess;

    public MediaViewInfo(String videoId, FrameLayout videoFrameLayout, TextView loadingAndTipTextView) {
        mVideoId = videoId;
        mVideoFrameLayout = videoFrameLayout;
        mLoadingAndTipTextView = loadingAndTipTextView;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public FrameLayout getVideoFrameLayout() {
        return mVideoFrameLayout;
    }

    public TextView getLoadingAndTipTextView() {
        return mLoadingAndTipTextView;
    }

    public VideoResource getVideoResource() {
        return mVideoResource;
    }

    public void setVideoResource(VideoResource videoResource) {
        mVideoResource = videoResource;
    }

    public boolean isGetVideoUrlSuccess() {
        return mGetVideoUrlSuccess;
    }

    public void setGetVideoUrlSuccess(boolean getVideoUrlSuccess) {
        mGetVideoUrlSuccess = getVideoUrlSuccess;
    }
}
