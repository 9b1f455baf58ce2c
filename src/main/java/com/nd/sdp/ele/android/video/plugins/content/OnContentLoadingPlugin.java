/*
 * Shows a loading overlay over the video player, with an animated spinner and status text, while
 * candidate videos are checked, the engine buffers or a quality category is switched. It hides
 * once buffering reaches 100 or the playback position changes. Checker callbacks fill the shared
 * video list and current video. Failures go to NotificationService, and on error a message is
 * shown and the player is finished after a delay through a Handler. The inChangedQuality flag, set
 * when a category switch starts and cleared when it succeeds or fails, keeps hide() from removing
 * the overlay mid-switch. Views are looked up in onCreated, so methods that touch them assume it
 * has run.
 */
package com.nd.sdp.ele.android.video.plugins.content;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageBuilder;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnCheckerListener;
import com.nd.sdp.ele.android.video.core.listener.OnShowFromErrorListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoCateChangeListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoReloadListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.tools.LogUtil;
import com.nd.sdp.ele.android.video.tools.RateConvert;
import com.nd.sdp.ele.android.video.tools.VideoFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 视频加载插件
 */
public class OnContentLoadingPlugin extends VideoPlugin implements OnCheckerListener, OnShowFromErrorListener,
        OnVideoCateChangeListener, OnVideoReloadListener {

    /**
     * Spinner whose background is set to an AnimationDrawable in onCreated; it is hidden when an
     * error message is shown.
     */
    private ImageView mLoading;

    /**
     * Status line showing the checking text, the load rate or progress, or an error message.
     */
    private TextView mTvProgress;

    /**
     * Holds the iv_cover view; its bitmap is recycled in onBeforeAppDestroy when it is a
     * BitmapDrawable.
     */
    private ImageView mIvBlur;
    /**
     * 背景图
     */
    private ImageView mIvBg;

    /**
     * Copy of the list from onCheckStart, used to place each checked video in onChecking.
     */
    private List<Video> mVideoList;
    /**
     * Last video reported by onChecking; onError uses it to build the error report.
     */
    private Video mVideo;
    /**
     * True from onVideoCateChanged until the switch succeeds or fails; while true, hide() does
     * nothing and onCreated shows the switching text.
     */
    private boolean inChangedQuality = false;
    /**
     * Any message finishes the player. onError posts what=0 with a 3000 ms delay, and
     * onBeforeAppDestroy removes pending what=0 messages so finish does not run after teardown.
     */
    private Handler mExitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                getVideoPlayer().finish();
            } catch (Exception e) {
            }
        }
    };

    public OnContentLoadingPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }


    /**
     * The flag is cleared before hide() so the overlay really hides; the current video resumes and
     * a toast reports the failed switch.
     */
    private void changedQualityFail() {
        inChangedQuality = false;
        try {
            getVideoPlayer().play();
            Toast.makeText(getContext(), R.string.plt_vd_changed_cate_fail,Toast.LENGTH_SHORT).show();
            hide();
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Posting to the view's queue makes the text update run on the UI thread whatever thread the
     * checker calls from.
     */
    private void checkVideo(final int progress) {
        if (mTvProgress != null) {
            mTvProgress.post(() -> {
                try {
                    String string = String.format(getContext().getResources().getString(R.string.plt_vd_get_video));
                    mTvProgress.setText(string);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            });
        }
    }

    /**
     * Glide is bound to the activity, so the cover load follows its lifecycle.
     */
    private void displayBackground() {
        Glide.with(getActivity())
                .load(getVideoPlayer().getCoverUrl())
                .into(mIvBg);
    }

    /**
     * Text depends on the engine: VLC shows the rate formatted by RateConvert, and ORIGINAL shows
     * a fixed string. Other engine types leave the text unchanged, and an exception such as a
     * missing engine is only logged.
     */
    private void formatRate(float rate) {
        if (mTvProgress != null) {
            try {
                if (EngineType.VLC == getVideoPlayer().getVideoEngine().getEngineType()) {
                    mTvProgress.setText(RateConvert.format(getContext(), rate));
                } else if (EngineType.ORIGINAL == getVideoPlayer().getVideoEngine().getEngineType()) {
                    mTvProgress.setText(getContext().getResources().getString(R.string.plt_vd_loading_rate_original));
                }
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }
        }
    }


    /**
     * Suppressed during a quality switch so buffering or position callbacks from the paused video
     * don't remove the overlay before the new video plays.
     */
    @Override
    public void hide() {
        if (!inChangedQuality){
            super.hide();
        }
    }

    /**
     * A first back press in full screen only leaves full screen; otherwise the player is finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isFullScreen()){
            setFullScreen(false);
        }else {
            getVideoPlayer().finish();
        }
    }

    @Override
    public boolean onBeforeAppDestroy() {

        // Cancels a pending delayed exit scheduled by onError.
        if (mExitHandler != null) {
            mExitHandler.removeMessages(0);
        }

        try {
            Drawable drawable = mIvBlur.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bd = (BitmapDrawable) drawable;
                Bitmap bitmap = bd.getBitmap();

                // The isRecycled check keeps a bitmap from being recycled twice.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bd.getBitmap().recycle();
                }

            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        return super.onBeforeAppDestroy();
    }

    @Override
    public void onCheckEnd(List<Video> available) {

        // A non-empty list shows the rate text for rate 0; a null or empty list is reported as a
        // loading failure.
        if (available != null && available.size() > 0) {
            formatRate(0);
        } else {
            NotificationService.get(getAppId()).onContentLoadingFailed(new Exception("no available video list"));
        }
    }

    @Override
    public void onCheckStart(List<Video> videoList) {
        // Copied so that index lookups in onChecking are not affected by later changes to the
        // caller's list.
        mVideoList = new ArrayList<>(videoList);
    }

    @Override
    public void onChecking(Video video) {
        mVideo = video;
        try {
            // The 1f forces float math, so index 2 of 5 gives 2*100/5 = 40. A video not in the
            // list has index -1 and gives -20, and a null list throws and is logged.
            int progress = (int) (1f * mVideoList.indexOf(video) * 100 / mVideoList.size());
            checkVideo(progress);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }


    @Override
    public void onContentLoadingFailed(Exception exception) {
        super.onContentLoadingFailed(exception);
        // Shows the no-video message, which also schedules the delayed exit.
        onError(R.string.plt_vd_no_video_for_play);
    }

    @Override
    public void onContentLoadingStart() {
        super.onContentLoadingStart();
        show();
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mTvProgress = ((TextView) findViewById(R.id.tv_progress));
        mLoading = (ImageView) findViewById(R.id.iv_loading);
        mIvBlur = (ImageView) findViewById(R.id.iv_cover);
        mIvBg = (ImageView) findViewById(R.id.iv_background);


        // The resource must be an animation list, because the background is cast to
        // AnimationDrawable and started.
        mLoading.setBackgroundResource(R.drawable.plt_vd_loading);
        AnimationDrawable anm = (AnimationDrawable) mLoading.getBackground();
        anm.start();
        displayBackground();
        // If the view is created during a category switch, the switching text is shown instead of
        // the checking text.
        if (!inChangedQuality){
            showLoading(R.string.plt_vd_get_video);
        }else {
            showLoading(R.string.plt_vd_changed_cate);
        }
    }

    private void onError(int resId) {
        if (mLoading != null) {
            // The report step runs on the subscribing thread, then observeOn moves the UI step to
            // the main thread. A null current video skips the report but still shows the message,
            // and nothing happens if onCreated has not set mLoading.
            Observable.just(mVideo)
                    .doOnNext((video) -> {
                        if (video != null) {
                            try {
                                UploadErrorMessage errorMsg = new UploadErrorMessage();
                                errorMsg.errorMessage = MessageBuilder.buildErrorMessage(getContext(), ErrorType.RESOURCE_PLAY_FAIL, "");
                                errorMsg.resourceMessage = MessageBuilder.buildResourceMessage(ResourceType.VIDEO, mVideo.getTitle(), mVideo.getVideoId(), mVideo.getVideoUrl());
                                errorMsg.requestMessage = MessageBuilder.buildRequestMessage(mVideo.getVideoUrl(), "", "", "");
                                NotificationService.get(getAppId()).onVideoError(errorMsg);
                            } catch (Exception e) {
                                Logger.printStackTrace(e);
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((video) -> {
                        try {
                            show();
                            mLoading.setVisibility(View.GONE);
                            mTvProgress.setText(getContext().getResources().getString(resId));
                            // what=0 matches the removeMessages(0) in onBeforeAppDestroy.
                            mExitHandler.sendEmptyMessageDelayed(0, 3000);
                        } catch (Exception e) {
                            Logger.printStackTrace(e);
                        }

                    }, (err) -> {

                        Logger.printStackTrace(err);

                    });
        }
    }

    /**
     * Needs the views from onCreated and must run on the UI thread.
     */
    private void showLoading(int id) {
        mLoading.setVisibility(View.VISIBLE);
        mTvProgress.setText(id);
    }

    @Override
    public void onReload(List<Video> videos) {
        // Resets the overlay to the checking state and passes the given videos on as the loaded
        // content.
        show();
        showLoading(R.string.plt_vd_get_video);

        NotificationService.get(getAppId()).onContentLoadingComplete(videos);
    }

    @Override
    public void onShowFromError() {

        show();
    }

    @Override
    public void onVideoCateChanged(String oldCate, String newCate) {
        // Flag first, so hide() calls caused by the pause are ignored. The player's list is
        // grouped by category, and the first valid video of the new category is checked
        // asynchronously, with the result handled on the main thread.
        inChangedQuality = true;
        showLoading(R.string.plt_vd_changed_cate);
        show();
        getVideoPlayer().pause();
        Map<String , List<Video>> videoMap = VideoFormat.listToMap(getVideoPlayer().getVideoList());
        Set<String> keys = videoMap.keySet();
        boolean hasKey = false;
        // Only the first key equal to newCate starts a check; break stops the loop. If no key
        // matches, the switch fails at once.
        for (String key: keys){
            if (key.equals(newCate)){
                getVideoPlayer().getVideoCheckStrategy().checkFirstValidVideoInSameCate(videoMap.get(key))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (video)-> {
                                    //选中再加载
                                    if (video != null) {
                                        // Carries the active video's last position to the new
                                        // video so playback resumes at the same point, then plays
                                        // it by its index in the full list.
                                        video.setLastPosition(getVideoPlayer().getActiveVideo().getLastPosition());
                                        getVideoPlayer().playVideo(getVideoPlayer().getVideoList().indexOf(video));
                                        inChangedQuality = false;
                                    } else {
                                        changedQualityFail();
                                    }
                                },
                                (error)-> {
                                    Logger.printStackTrace(error);
                                    // A check error is handled like finding no valid video: the
                                    // old video resumes.
                                    changedQualityFail();
                                });
                hasKey =true;
                break;
            }
        }
        if (!hasKey){
            changedQualityFail();
        }

    }

    @Override
    public void onVideoLoading(float progress) {
        super.onVideoLoading(progress);
        // Below 100 only the VLC_NEW engine updates the progress text; at 100 or more the overlay
        // hides, unless a switch is in progress.
        if (progress < 100) {
            try {
                if (EngineType.VLC_NEW == getVideoPlayer().getVideoEngine().getEngineType()) {
                    mTvProgress.setText(RateConvert.formatProgress(getContext(), progress));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 缓冲任务已完成则立刻隐藏缓冲进度框
            hide();
        }
    }

    @Override
    public void onVideoLoadingRate(float rate) {
        super.onVideoLoadingRate(rate);
        formatRate(rate);
    }


    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();


        try {
            // The first position change while the overlay is visible means playback has begun, so
            // the overlay hides and the buffering end is logged for the active video.
            if (isVisible()){
                hide();
                LogUtil.bufferVideoEnd(getContext(), getVideoPlayer().getActiveVideo());
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }
}
