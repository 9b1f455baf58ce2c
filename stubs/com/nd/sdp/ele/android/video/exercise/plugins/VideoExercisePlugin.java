/*
 * Stand-in for the maker's video player library (not served by any registry): the base of a player's
 * exercise plugin. While the video plays, each change of position asks the plugin whether a question
 * is to be asked there (enterQuestion); the plugin hears the questions its app asks (onStartExercise);
 * a seek it refuses answers true in onBeforeVideoSeek.
 */
package com.nd.sdp.ele.android.video.exercise.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseNotification;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;

public abstract class VideoExercisePlugin extends VideoPlugin implements OnExerciseListener {

    public VideoExercisePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /** @return whether a question is asked at this time of the video (milliseconds) */
    protected abstract boolean enterQuestion(long time);

    /** @return true to refuse a seek to that time (milliseconds) */
    public boolean onBeforeVideoSeek(long seekTime) {
        return false;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        VideoExerciseNotification.getNotificationService(getAppId()).register(this);
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        VideoExerciseNotification.getNotificationService(getAppId()).unregister(this);
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        enterQuestion(getVideoPlayer().getVideoEngine().getPosition());
    }
}
