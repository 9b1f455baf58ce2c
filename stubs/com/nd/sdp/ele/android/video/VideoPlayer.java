/*
 * Stand-in for the maker's video player library (not served by any registry): the video player, a
 * plugin app. Its content provider loads the videos (one a quality and language); the player checks
 * which can be had (VideoCheckStrategy), plays the first on its engine and tells its plugins. The
 * engine is a plain stand-in (engine/VideoEngine): it has its media at once and decodes nothing.
 */
package com.nd.sdp.ele.android.video;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.core.AbsPlugin;
import com.nd.hy.android.plugin.frame.core.PluginApplication;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.VideoEngine;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.strategy.VideoCheckStrategy;
import com.nd.sdp.ele.android.video.tools.VideoFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class VideoPlayer extends PluginApplication implements OnContentLoadingListener {
    private Bundle mArguments = new Bundle();
    private final VideoEngine mVideoEngine = new VideoEngine(EngineType.Native);
    private List<Video> mVideoList = new ArrayList<Video>();
    private Video mActiveVideo;
    private String mCoverUrl;
    private ScaleType mScaleType;
    private VideoCheckStrategy mVideoCheckStrategy;

    public VideoPlayer(String appId) {
        super(appId);
    }

    @Override
    public void start(FragmentActivity activity, ViewGroup container, String configuration) {
        mVideoCheckStrategy = new VideoCheckStrategy(activity, getAppId());
        NotificationService.get(getAppId()).register(this);
        super.start(activity, container, configuration);
    }

    /** Loads the videos through the provider; its notices reach the player and its plugins. */
    public void open(ContentProvider provider) {
        provider.load(NotificationService.get(getAppId()));
    }

    @Override
    public void onContentLoadingStart() {
    }

    @Override
    public void onContentLoadingComplete(List<Video> videos) {
        mVideoList = new ArrayList<Video>(videos);
        final NotificationService service = NotificationService.get(getAppId());
        service.onCheckStart(mVideoList);
        mVideoCheckStrategy.checkFirstVideo(VideoFormat.listToMap(mVideoList))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(video -> {
                    service.onCheckEnd(video == null ? Collections.<Video>emptyList() : Collections.singletonList(video));
                    if (video != null) {
                        playVideo(mVideoList.indexOf(video));
                    }
                }, error -> service.onContentLoadingFailed(new Exception(error)));
    }

    @Override
    public void onContentLoadingFailed(Exception exception) {
        mVideoEngine.stop();
    }

    /** Plays the video at that index of the list, from its last position. */
    public void playVideo(int index) {
        mActiveVideo = mVideoList.get(index);
        mVideoEngine.open(mActiveVideo.getVideoUrl(), mActiveVideo.getLastPosition());
        for (AbsPlugin plugin : getPlugins()) {
            if (plugin instanceof VideoPlugin) {
                ((VideoPlugin) plugin).onVideoPlayStart();
                ((VideoPlugin) plugin).onVideoLoading(100f);
            }
        }
    }

    public void play() {
        mVideoEngine.play();
    }

    public void pause() {
        mVideoEngine.pause();
    }

    public void seekTo(long position) {
        mVideoEngine.seekTo(position);
        if (mActiveVideo != null) {
            mActiveVideo.setLastPosition(position);
        }
        for (AbsPlugin plugin : getPlugins()) {
            if (plugin instanceof VideoPlugin) {
                ((VideoPlugin) plugin).onVideoPositionChanged();
            }
        }
    }

    /** The player's state from its engine's: prepared, playing, paused or stopped. */
    public VideoState getVideoState() {
        switch (mVideoEngine.getState()) {
            case Preparing:
                return VideoState.Prepared;
            case Pause:
                return VideoState.Paused;
            case Finish:
                return VideoState.StopPlayback;
            default:
                return mVideoEngine.getState();
        }
    }

    /** Stops the video and ends the player. */
    public void finish() {
        mVideoEngine.stop();
        NotificationService.get(getAppId()).unregister(this);
        destroy();
    }

    public List<Video> getVideoList() {
        return mVideoList;
    }

    public Video getActiveVideo() {
        return mActiveVideo;
    }

    public VideoEngine getVideoEngine() {
        return mVideoEngine;
    }

    public VideoCheckStrategy getVideoCheckStrategy() {
        return mVideoCheckStrategy;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    /** Kept only: the stand-in engine decodes and scales nothing. */
    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }
}
