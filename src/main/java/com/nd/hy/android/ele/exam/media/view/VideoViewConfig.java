/*
 * Holds the settings a video content view reads: the host activity, the quiz content string, the
 * rich text display, the audio control bar plugin path and the media load listener. The fields can
 * be set only through the nested builder, and the class itself exposes only getters.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.ele.exam.media.view.richtext.RichTextDisplay;

/**
 * What VideoContentView shows: the quiz content with its media, in which activity, how its text
 * is displayed, and who hears when the media views load.
 */
public class VideoViewConfig {

    private FragmentActivity mFragmentActivity;
    private String mContent;
    private RichTextDisplay mRichTextDisplay;
    private String mAudioCtrBarPluginPath;
    private MediaViewLoadListener mMediaViewLoadListener;

    public FragmentActivity getFragmentActivity() {
        return mFragmentActivity;
    }

    public String getContent() {
        return mContent;
    }

    public RichTextDisplay getRichTextDisplay() {
        return mRichTextDisplay;
    }

    public String getAudioCtrBarPluginPath() {
        return mAudioCtrBarPluginPath;
    }

    public MediaViewLoadListener getMediaViewLoadListener() {
        return mMediaViewLoadListener;
    }

    public static class Builder {
        /**
         * The builder writes straight into this one instance. Any field left unset stays null, and
         * setters called after build still change the config that was already returned.
         */
        private final VideoViewConfig mConfig = new VideoViewConfig();

        public Builder setFragmentActivity(FragmentActivity fragmentActivity) {
            mConfig.mFragmentActivity = fragmentActivity;
            return this;
        }

        public Builder setContent(String content) {
            mConfig.mContent = content;
            return this;
        }

        public Builder setRichTextDisplay(RichTextDisplay richTextDisplay) {
            mConfig.mRichTextDisplay = richTextDisplay;
            return this;
        }

        public Builder setAudioCtrBarPluginPath(String audioCtrBarPluginPath) {
            mConfig.mAudioCtrBarPluginPath = audioCtrBarPluginPath;
            return this;
        }

        public Builder setMediaViewLoadListener(MediaViewLoadListener mediaViewLoadListener) {
            mConfig.mMediaViewLoadListener = mediaViewLoadListener;
            return this;
        }

        /**
         * Returns the same instance on every call rather than a copy, so two builds from one
         * builder share all their values.
         */
        public VideoViewConfig build() {
            return mConfig;
        }
    }
}
