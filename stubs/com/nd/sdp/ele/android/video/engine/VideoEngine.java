/*
 * Stand-in for the maker's video player library (not served by any registry): a video engine, the
 * decoder and renderer behind the player. An engine is not rebuilt: this plain stand-in keeps the
 * opened address, the play state, the position and the speed, and decodes nothing.
 */
package com.nd.sdp.ele.android.video.engine;

import android.view.ViewGroup;

import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.engine.widget.VideoView;

public class VideoEngine {
    private final EngineType mEngineType;
    private VideoView mVideoView;
    private String mUrl;
    private VideoState mState = VideoState.Finish;
    private long mPosition;
    private float mRate = 1.0f;
    private boolean mAudio;

    public VideoEngine(EngineType engineType) {
        mEngineType = engineType;
    }

    public EngineType getEngineType() {
        return mEngineType;
    }

    public void onBindView(VideoView videoView, ViewGroup parent) {
        mVideoView = videoView;
    }

    public VideoView getVideoView() {
        return mVideoView;
    }

    public void open(String url, long position) {
        mUrl = url;
        mPosition = position;
        mState = VideoState.Playing;
    }

    public String getUrl() {
        return mUrl;
    }

    /** The number of video tracks of the opened media: an address of an audio file has none. */
    public Integer getTrackState() {
        return mUrl == null || mUrl.endsWith(".mp3") ? 0 : 1;
    }

    public void setAudio(boolean audio) {
        mAudio = audio;
    }

    public boolean isAudio() {
        return mAudio;
    }

    public void play() {
        mState = VideoState.Playing;
    }

    public void pause() {
        mState = VideoState.Pause;
    }

    public void stop() {
        mState = VideoState.Finish;
    }

    public VideoState getState() {
        return mState;
    }

    public void seekTo(long position) {
        mPosition = position;
    }

    public long getPosition() {
        return mPosition;
    }

    public void setRate(float rate) {
        mRate = rate;
    }

    public float getRate() {
        return mRate;
    }
}
