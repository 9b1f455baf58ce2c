/*
 * Hooks the player's video surface into this plugin's layout. Each time playback starts, it
 * switches between the video view and a still audio background. onCreated looks up the parent,
 * video and background views and hands the first two to the video engine. onVideoPlayStart then
 * reads the engine's track state and sets the views' visibility and the engine's audio flag to
 * match. It uses the view fields, so it relies on onCreated having run first.
 */
package com.nd.sdp.ele.android.video.plugins.entry;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnFullScreenListener;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.widget.VideoView;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContentPlugin extends VideoPlugin implements OnFullScreenListener {
    private ViewGroup mParentView;
    private VideoView mVideoView;
    private ImageView mIvAudioBg;

    public ContentPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        //音频文件不显示VideoView,显示默认图片
        try {
            // subscribeOn applies to the whole upstream, so the track-state query in this first
            // map also runs on the io thread, while the subscriber's view changes run on the main
            // thread.
            Observable.just(null).map(o -> getVideoPlayer().getVideoEngine().getTrackState())
                    .subscribeOn(Schedulers.io())
                    .map(trackState -> trackState != null && trackState != 0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(b -> {
                        if (!b) {
                            showDefaultBackground();
                        } else {
                            mIvAudioBg.setVisibility(View.GONE);
                            mVideoView.setVisibility(View.VISIBLE);
                        }
                        // The engine's audio flag is the inverse of the mapped result, so it is
                        // true exactly when the background image is shown.
                        getVideoPlayer().getVideoEngine().setAudio(!b);
                    }, Throwable::printStackTrace);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDefaultBackground() {
        mIvAudioBg.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.GONE);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mParentView = (ViewGroup) findViewById(R.id.fr_parent_view);
        mVideoView = (VideoView) findViewById(R.id.vv_video);
        // Binding is skipped when there is no player or engine yet, leaving the video view
        // unattached.
        if (getVideoPlayer() != null && getVideoPlayer().getVideoEngine() != null) {
            getVideoPlayer().getVideoEngine().onBindView(mVideoView, mParentView);
        }
        mIvAudioBg = (ImageView) findViewById(R.id.iv_audio_background);
    }

    @Override
    public void onPlayErrorFinish(ErrorInfo errorInfo) {
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
    }

    @Override
    public void onBeforeFullScreen(boolean isFullScreen) {

    }
}
