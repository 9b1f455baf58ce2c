package com.nd.sdp.ele.android.video.engine.mp;

/**
 * Where the device's player is: its state, the played and total time (milliseconds) and whether
 * playing has begun.
 */
public class MPState {
    private int mCurrentState;
    private int mCurrentTime;
    private int mTotalTime;
    private boolean mStartPlayed;

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(int currentState) {
        mCurrentState = currentState;
    }

    public int getCurrentTime() {
        return mCurrentTime;
    }

    public void setCurrentTime(int currentTime) {
        mCurrentTime = currentTime;
    }

    public int getTotalTime() {
        return mTotalTime;
    }

    public void setTotalTime(int totalTime) {
        mTotalTime = totalTime;
    }

    public void setStartPlayed(boolean startPlayed) {
        mStartPlayed = startPlayed;
    }
}
