/*
 * Declares, all abstract, the calls a page makes on a recorder core. These are configuration
 * through setRecorderOption, setVideoInfo and setMediaRecordListener, then preview, recording,
 * camera and flash control, release, and saving and restoring state with a Bundle. No call order
 * is enforced here; implementations decide what an out-of-order call does.
 */
package com.nd.android.social.mediaRecorder.internal;

import android.os.Bundle;

import com.nd.android.social.mediaRecorder.bean.VideoInfo;

/**
 * The commands a video recorder core answers: preview, record, stop, camera and flash, and the
 * state it keeps across a page's re-creation.
 */
public abstract class RecorderCommandConst {
    public abstract String getFlashMode();

    public abstract int getRecordDuration();

    public abstract int getRecordStatus();

    public abstract String getVideoFilePath();

    public abstract boolean isFontCamera();

    public abstract boolean isRecorded();

    public abstract boolean isRecording();

    public abstract void onRestoreInstanceState(Bundle savedInstanceState);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void release();

    public abstract void setFlashMode(String mode);

    public abstract void setFlashModeEnable(boolean enable);

    public abstract void setMediaRecordListener(MediaRecordListener listener);

    public abstract void setRecorderOption(RecorderOption option);

    public abstract void setVideoInfo(VideoInfo info);

    public abstract boolean startCameraPreview();

    public abstract void startRecordMedia();

    /**
     * force is a boxed Boolean, the same type MediaRecordListener.onStop takes, so null is a
     * possible argument.
     */
    public abstract void stopRecordMedia(Boolean force);

    public abstract boolean switchCamera();
}
