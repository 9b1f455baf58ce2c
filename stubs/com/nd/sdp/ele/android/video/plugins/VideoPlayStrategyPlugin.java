/*
 * Stand-in for the maker's video player library (not served by any registry): the plugin that keeps
 * where each video was left, in the preferences named after it (by video id, milliseconds), when the
 * page pauses and before the player ends.
 */
package com.nd.sdp.ele.android.video.plugins;

import android.content.Context;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;

public class VideoPlayStrategyPlugin extends VideoPlugin {

    public VideoPlayStrategyPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    private void savePosition() {
        if (getVideo() != null) {
            getContext().getSharedPreferences(VideoPlayStrategyPlugin.class.getSimpleName(), Context.MODE_PRIVATE).edit()
                    .putLong(getVideo().getVideoId(), getVideoPlayer().getVideoEngine().getPosition()).apply();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        savePosition();
    }

    @Override
    public boolean onBeforeAppDestroy() {
        savePosition();
        return super.onBeforeAppDestroy();
    }
}
