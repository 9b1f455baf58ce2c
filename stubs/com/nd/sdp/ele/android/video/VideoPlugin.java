/*
 * Stand-in for the maker's video player library (not served by any registry): a plugin of the video
 * player. It hears the player's notices (loading, playing, errors) and reaches the player.
 */
package com.nd.sdp.ele.android.video;

import com.nd.hy.android.plugin.frame.core.AbsPlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;

import java.util.List;

public class VideoPlugin extends AbsPlugin implements OnContentLoadingListener {

    public VideoPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    public VideoPlayer getVideoPlayer() {
        return (VideoPlayer) getPluginContext().get();
    }

    /** The video that plays now. */
    public Video getVideo() {
        return getVideoPlayer().getActiveVideo();
    }

    public float getRate() {
        return getVideoPlayer().getVideoEngine().getRate();
    }

    public void setRate(float rate) {
        getVideoPlayer().getVideoEngine().setRate(rate);
    }

    public void seekTo(long position) {
        getVideoPlayer().seekTo(position);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        NotificationService.get(getAppId()).register(this);
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        NotificationService.get(getAppId()).unregister(this);
    }

    @Override
    public void onContentLoadingStart() {
    }

    @Override
    public void onContentLoadingComplete(List<Video> videos) {
    }

    @Override
    public void onContentLoadingFailed(Exception exception) {
    }

    public void onVideoPlayStart() {
    }

    /** The buffered share of the video, 0 to 100. */
    public void onVideoLoading(float progress) {
    }

    /** The download speed while buffering, in bytes a second. */
    public void onVideoLoadingRate(float rate) {
    }

    public void onVideoPositionChanged() {
    }

    public void onPlayErrorFinish(ErrorInfo errorInfo) {
    }
}
