/*
 * Stand-in for the maker's e-learning video library (not served): the kinds of playing error.
 */
package com.nd.sdp.ele.android.video.engine.model;

public enum PlayErrorType {
    /** The video stopped more than ten seconds before its end. */
    EARLY_COMPLETE,
    /** The player can't read the video (an I/O or network failure, or a time out). */
    IO,
    /** The video is of a format the player does not play, or can't be decoded. */
    UNSUPPORTED,
    /** The player's media server died. */
    SERVER_DIED,
    UNKNOWN
}
