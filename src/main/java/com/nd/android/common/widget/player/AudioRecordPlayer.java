package com.nd.android.common.widget.player;

import android.media.MediaPlayer;

/**
 * The app's one audio player.
 */
public enum AudioRecordPlayer {
    INSTANCE;

    private MediaPlayer mMediaPlayer;

    /**
     * Stops what is playing and frees the player.
     */
    public synchronized void stopAndRelease() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
