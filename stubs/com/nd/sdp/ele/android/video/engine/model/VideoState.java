/*
 * Stand-in for the maker's e-learning video library (not served): the states of a video, each
 * with the engine's last detail code.
 */
package com.nd.sdp.ele.android.video.engine.model;

public enum VideoState {
    Preparing, Playing, Pause, Finish,
    /** The player's states (VideoPlayer.getVideoState): ready, paused, stopped. */
    Prepared, Paused, StopPlayback;

    private int mVideoState;

    public int getVideoState() {
        return mVideoState;
    }

    public void setVideoState(int videoState) {
        mVideoState = videoState;
    }
}
