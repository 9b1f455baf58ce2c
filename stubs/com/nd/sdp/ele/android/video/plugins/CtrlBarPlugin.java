/*
 * Stand-in for the maker's video player library (not served): the control bar plugin. A click on
 * its view plays a prepared or paused video, pauses a playing one and plays a stopped one again
 * from the start.
 */
package com.nd.sdp.ele.android.video.plugins;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.engine.VideoEngine;

public class CtrlBarPlugin extends VideoPlugin implements View.OnClickListener {

    public CtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        if (getView() != null) {
            getView().setOnClickListener(this);
        }
    }

    /** The position of the playing video, in milliseconds. */
    public long getTime() {
        return getVideoPlayer().getVideoEngine().getPosition();
    }

    public void play() {
        getVideoPlayer().play();
    }

    /** Opens the active video again at the position and plays it. */
    public void replay(long position) {
        VideoEngine engine = getVideoPlayer().getVideoEngine();
        engine.open(engine.getUrl(), position);
    }

    @Override
    public void onClick(View view) {
        VideoPlayer player = getVideoPlayer();
        switch (player.getVideoState()) {
            case Playing:
                player.pause();
                break;
            case StopPlayback:
                replay(0);
                break;
            default:
                player.play();
        }
    }
}
