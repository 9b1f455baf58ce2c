/*
 * Plays one audio source at a time through a single shared MediaPlayer, reached via getInstance.
 * play stops whatever is playing, then resets, prepares and starts the player synchronously.
 * stopPlayback runs both on explicit stops and when a track finishes, and it reports the last
 * source to the registered StopCallback. release frees the player and clears the shared instance,
 * so the next getInstance builds a fresh one. Audio focus is requested separately, and a permanent
 * focus loss stops playback.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

/**
 * 音乐播放器
 */
public class MusicPlayer {

    private static MusicPlayer instance;

    private MediaPlayer mediaPlayer;

    /**
     * Set only after a successful start and not cleared by stopPlayback, so onStop receives the
     * most recently started source.
     */
    private String currentSource;
    private StopCallback stopCallback;

    private MusicPlayer() {
        initPlayer();
    }

    public static MusicPlayer getInstance() {
        if (instance == null) {
            synchronized (MusicPlayer.class) {
                instance = new MusicPlayer();
            }
        }
        return instance;
    }

    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mediaPlayer) {
                // Completion goes through stopPlayback so the StopCallback fires for a track that
                // ends by itself, not only for explicit stops.
                stopPlayback();
            }
        });
    }

    public void setStopCallback(StopCallback stopCallback) {
        this.stopCallback = stopCallback;
    }

    public boolean isMusicActive2(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isMusicActive();
    }

    /**
     * 播放音频
     *
     * @param source 播放音频资源
     * @return is play success
     */
    public boolean play(String source) {
        if (!TextUtils.isEmpty(source)) {

            // Fires onStop for the previous source before the new one is loaded.
            stopPlayback();

            boolean isSuccess = false;
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(source);
                mediaPlayer.prepare();
                mediaPlayer.start();

                currentSource = source;
                isSuccess = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only IOException is caught here; any other exception thrown by the player reaches
            // the caller.
            return isSuccess;
        }
        return false;
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Called whether or not anything was playing, so onStop can fire even when the player was
        // idle.
        if (stopCallback != null)
            stopCallback.onStop(currentSource);
    }

    /**
     * 请求音频焦点
     */
    public boolean requestAudioFocus2(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(
                new AudioFocusListener(),
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
        );
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * 释放媒体
     */
    public void release() {
        try {
            mediaPlayer.stop();
            mediaPlayer.release();

            currentSource = null;
            instance = null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        boolean isPlaying = false;
        try {
            isPlaying = mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return isPlaying;
    }

    private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int i) {
            // Only a permanent loss stops playback; transient losses leave it running.
            if (isPlaying() && i == AudioManager.AUDIOFOCUS_LOSS) {
                MusicPlayer.getInstance().stopPlayback();
            }
        }
    }

    public interface StopCallback {
        public void onStop(String source);
    }
}
