/*
 * Turns the device player's error codes into an ErrorInfo with a play error type, the raw codes as
 * text and the video's address.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.media.MediaPlayer;

import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.PlayErrorType;

/**
 * Tells what the device's player's error codes mean for the video being played.
 */
public class MpErrorHandler {

    public ErrorInfo getErrorType(MediaPlayer player, String url, int what, int extra) {
        ErrorInfo info = new ErrorInfo();
        // what is checked before extra, so a dead server wins whatever extra says; for example
        // what=1, extra=-1004 (MEDIA_ERROR_IO) gives IO with the description "what=1,
        // extra=-1004".
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            info.setErrorType(PlayErrorType.SERVER_DIED);
        } else if (extra == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            info.setErrorType(PlayErrorType.IO);
        } else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED || extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
            info.setErrorType(PlayErrorType.UNSUPPORTED);
        } else {
            info.setErrorType(PlayErrorType.UNKNOWN);
        }
        info.setErrorDesc("what=" + what + ", extra=" + extra);
        info.setExtraInfo(url);
        return info;
    }
}
