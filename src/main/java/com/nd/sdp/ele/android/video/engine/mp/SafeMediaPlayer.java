package com.nd.sdp.ele.android.video.engine.mp;

import android.media.MediaPlayer;

/**
 * The device's media player with its state kept beside it, so that the state can still be read
 * when the player can't tell it (not prepared yet, or released).
 */
public class SafeMediaPlayer extends MediaPlayer {
    private final MPState mState = new MPState();
    private boolean mReleased;

    public MPState getMPState() {
        if (!mReleased) {
            try {
                mState.setCurrentTime(super.getCurrentPosition());
                mState.setTotalTime(super.getDuration());
            } catch (IllegalStateException e) {
                // not prepared: the last times stand
            }
        }
        return mState;
    }

    @Override
    public boolean isPlaying() {
        return !mReleased && super.isPlaying();
    }

    @Override
    public void release() {
        mReleased = true;
        super.release();
    }
}
