package com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy;

/**
 * Told when the audio moves between the speaker and the earpiece.
 */
public interface PlayModeSwitchCallBack {

    /**
     * @param isInCall true when the earpiece now plays the audio
     */
    void change(boolean isInCall);
}
