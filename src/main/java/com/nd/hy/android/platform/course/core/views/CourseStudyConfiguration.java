/*
 * Holds the study page's settings as a Serializable value that the Builder fills field by field;
 * build returns the builder's own instance. Any field that is not set keeps its default: no intent
 * flags, a toolbar height of 0, the theme's back icon, tab id 0, no full screen, an off-screen
 * limit of 1, FitCenter scaling and style 0. The plugin paths and the exercise player stay null,
 * and every switch stays off. Only the non-Wi-Fi switch can be changed on the object itself after
 * build.
 */
package com.nd.hy.android.platform.course.core.views;

import android.support.v4.app.Fragment;

import com.nd.sdp.ele.android.video.engine.model.ScaleType;

import java.io.Serializable;

/**
 * How a platform sets up its study page: the header, the tabs, the players (full screen: 0 never, else
 * summed 1 videos, 2 documents, 4 exercises, 7 all; their plugin configurations) and the expander's plugins.
 * A back icon of -1 takes the theme's, 0 shows none. Made by its {@link Builder}.
 */
public class CourseStudyConfiguration implements Serializable {
    private int mIntentFlags = 0;
    private int mCollapsingToolbarHeight = 0;
    private int mCustomBackIcon = -1;
    private int mDefaultSelectedTabId = 0;
    private Class<? extends Fragment> mExercisePlayer;
    /**
     * Uses summed bit values: for example, 3 (1 + 2) fills the screen for videos and documents but
     * not for exercises.
     */
    private int mFullScreenType = 0;
    private int mOffscreenPageLimit = 1;
    private String mReaderPluginPath;
    /**
     * FitCenter unless set; the builder stores null as given, with no fallback.
     */
    private ScaleType mScaleTypePlayer = ScaleType.FitCenter;
    private int mStudyActivityStyle = 0;
    private String mVideoPluginPath;
    private String mExpanderPluginPath;
    private boolean mEnableReaderFitWidth;
    private boolean mEnableSingleResource;
    /**
     * The only field with a public setter outside the Builder, so it can change on a configuration
     * that is already built and shared.
     */
    private boolean mEnableStudyOnNonWifi;

    public int getIntentFlags() {
        return mIntentFlags;
    }

    public int getCollapsingToolbarHeight() {
        return mCollapsingToolbarHeight;
    }

    public int getCustomBackIcon() {
        return mCustomBackIcon;
    }

    public int getDefaultSelectedTabId() {
        return mDefaultSelectedTabId;
    }

    public Class<? extends Fragment> getExercisePlayer() {
        return mExercisePlayer;
    }

    public int getFullScreenType() {
        return mFullScreenType;
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public String getReaderPluginPath() {
        return mReaderPluginPath;
    }

    public ScaleType getScaleTypePlayer() {
        return mScaleTypePlayer;
    }

    public int getStudyActivityStyle() {
        return mStudyActivityStyle;
    }

    public String getVideoPluginPath() {
        return mVideoPluginPath;
    }

    public String getExpanderPluginPath() {
        return mExpanderPluginPath;
    }

    public boolean isEnableReaderFitWidth() {
        return mEnableReaderFitWidth;
    }

    public boolean isEnableSingleResource() {
        return mEnableSingleResource;
    }

    public boolean isEnableStudyOnNonWifi() {
        return mEnableStudyOnNonWifi;
    }

    public void setEnableStudyOnNonWifi(boolean enableStudyOnNonWifi) {
        mEnableStudyOnNonWifi = enableStudyOnNonWifi;
    }

    /**
     * Each setter writes straight into one configuration object and returns the builder for
     * chaining.
     */
    public static class Builder {
        /**
         * Created together with the builder, so calling build twice on one builder returns the
         * same object twice.
         */
        private final CourseStudyConfiguration mConfiguration = new CourseStudyConfiguration();

        public Builder setIntentFlags(int intentFlags) {
            mConfiguration.mIntentFlags = intentFlags;
            return this;
        }

        public Builder setCollapsingToolbarHeight(int collapsingToolbarHeight) {
            mConfiguration.mCollapsingToolbarHeight = collapsingToolbarHeight;
            return this;
        }

        public Builder setCustomBackIcon(int customBackIcon) {
            mConfiguration.mCustomBackIcon = customBackIcon;
            return this;
        }

        public Builder setDefaultSelectedTabId(int defaultSelectedTabId) {
            mConfiguration.mDefaultSelectedTabId = defaultSelectedTabId;
            return this;
        }

        public Builder setExercisePlayer(Class<? extends Fragment> exercisePlayer) {
            mConfiguration.mExercisePlayer = exercisePlayer;
            return this;
        }

        public Builder setFullScreenType(int fullScreenType) {
            mConfiguration.mFullScreenType = fullScreenType;
            return this;
        }

        public Builder setOffscreenPageLimit(int offscreenPageLimit) {
            mConfiguration.mOffscreenPageLimit = offscreenPageLimit;
            return this;
        }

        public Builder setReaderPluginPath(String readerPluginPath) {
            mConfiguration.mReaderPluginPath = readerPluginPath;
            return this;
        }

        public Builder setScaleTypePlayer(ScaleType scaleTypePlayer) {
            mConfiguration.mScaleTypePlayer = scaleTypePlayer;
            return this;
        }

        public Builder setStudyActivityStyle(int studyActivityStyle) {
            mConfiguration.mStudyActivityStyle = studyActivityStyle;
            return this;
        }

        public Builder setVideoPluginPath(String videoPluginPath) {
            mConfiguration.mVideoPluginPath = videoPluginPath;
            return this;
        }

        public Builder setExpanderPluginPath(String expanderPluginPath) {
            mConfiguration.mExpanderPluginPath = expanderPluginPath;
            return this;
        }

        public Builder setEnableReaderFitWidth(boolean enableReaderFitWidth) {
            mConfiguration.mEnableReaderFitWidth = enableReaderFitWidth;
            return this;
        }

        public Builder setEnableSingleResource(boolean enableSingleResource) {
            mConfiguration.mEnableSingleResource = enableSingleResource;
            return this;
        }

        /**
         * Nothing is checked or copied here: any int is accepted for the flags, the style and the
         * tab id, and setter calls made after build still change the returned object.
         */
        public CourseStudyConfiguration build() {
            return mConfiguration;
        }
    }
}
