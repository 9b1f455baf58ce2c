/*
 * Stand-in for the maker's e-learning exam media library (not served): the one player of a quiz's audio, paused when
 * its page is left and ended when another quiz shows.
 */
package com.nd.hy.android.ele.exam.media.helper;

import android.media.MediaPlayer;

public class MediaPlayHelper {

    private static final MediaPlayHelper INSTANCE = new MediaPlayHelper();

    private MediaPlayer mPlayer;

    public static MediaPlayHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public synchronized void finish() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
