package com.nd.android.social.mediaRecorder.internal;

/**
 * Told how a recording goes: started, its seconds so far, stopped (too short, forced) or failed.
 */
public interface MediaRecordListener {
    void onStart(String videoFilePath);

    void onRecordingUpdate(String videoFilePath, int seconds);

    void onStop(String videoFilePath, boolean tooShort, Boolean force);

    void onError(String videoFilePath, String message, String extra);
}
