package com.nd.sdp.ele.android.video.engine.mp;

import com.nd.sdp.ele.android.video.engine.model.VideoState;

/**
 * The engine over the device's media player (a plain stand-in for the player and its renderer):
 * it holds the player and the video's address, and tells its listener each state the player's
 * event handler reports.
 */
public class MPEngine {
    private final SafeMediaPlayer mMediaPlayer = new SafeMediaPlayer();
    private final MPState mOnPauseMpState = new MPState();
    private final FitSizer mFitSizer = new FitSizer();
    private final String mUrl;
    private final OnStateChangedListener mListener;
    private int mVideoViewColor;

    public MPEngine(String url, OnStateChangedListener listener) {
        mUrl = url;
        mListener = listener;
    }

    public SafeMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /** The player's state kept when the page paused it. */
    public MPState getOnPauseMpState() {
        return mOnPauseMpState;
    }

    public FitSizer getFitSizer() {
        return mFitSizer;
    }

    public String getUrl() {
        return mUrl;
    }

    public MPEngine getVideoController() {
        return this;
    }

    /** The played time, in milliseconds. */
    public long getTime() {
        return mMediaPlayer.getMPState().getCurrentTime();
    }

    /** The colour over the video view (0 once frames show). */
    public void setVideoViewColor(int color) {
        mVideoViewColor = color;
    }

    public int getVideoViewColor() {
        return mVideoViewColor;
    }

    public void onStateChanged(VideoState state, int mp, Object object) {
        mListener.onStateChanged(state, mp, object);
    }

    public interface OnStateChangedListener {
        /** @param mp the engine's state code; @param object the error information or figure that goes with it */
        void onStateChanged(VideoState state, int mp, Object object);
    }

    /** The size of the video the view has to fit. */
    public static class FitSizer {
        private int mVideoWidth;
        private int mVideoHeight;

        public void setSize(int videoWidth, int videoHeight, int visibleWidth, int visibleHeight) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
        }

        public int getVideoWidth() {
            return mVideoWidth;
        }

        public int getVideoHeight() {
            return mVideoHeight;
        }
    }
}
