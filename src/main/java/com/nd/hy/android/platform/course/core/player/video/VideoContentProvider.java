/*
 * Supplies the video player with its content, either from a completed download or from the server.
 * load reports the start, then hands a completed task to OfflineVideoResourceGetter and separately
 * asks the server for the last watch position, which arrives as a sticky bus event. Otherwise it
 * fetches the video resource remotely and turns every URL of every file item into a Video. It also
 * opens the document, exercise and subtitle players from that resource and stores the resource in
 * the player's arguments.
 */
package com.nd.hy.android.platform.course.core.player.video;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.core.model.resource.VideoFileItem;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.video.provider.VideoDocumentProvider;
import com.nd.hy.android.platform.course.core.player.video.provider.VideoSubtitleProvider;
import com.nd.hy.android.platform.course.core.player.video.provider.VideoWordProvider;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.video.ContentProvider;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.engine.VideoEngineManager;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.plugins.subtitle.SubtitlePlayer;
import com.nd.sdp.ele.android.video.tools.VideoTypeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * VideoContentProvider
 *
 * @desc 用户视频资源加载器
 */
public class VideoContentProvider extends ContentProvider {

    private ResourceProvider mResourceProvider;
    private Context mContext;
    private String mUserId;
    private String mAppId;
    /**
     * Held weakly so this provider does not keep the player alive; every use checks that it has
     * not been cleared.
     */
    private WeakReference<VideoPlayer> mVideoPlayerWeakRef;

    public VideoContentProvider(VideoPlayer videoPlayer, String appId, String userId, Context context, ResourceProvider resourceProvider) {
        mVideoPlayerWeakRef = new WeakReference<>(videoPlayer);
        mAppId = appId;
        mUserId = userId;
        mResourceProvider = resourceProvider;
        mContext = context;
    }

    private Observable<VideoResource> getVideoResourceFromRemote() {
        return mResourceProvider.getDataManager()
                .getVideo(mResourceProvider.getPlatformCourseInfo().getCourseId(), mResourceProvider.getPlatformResource().getResourceId(),true,
                        mResourceProvider.getPlatformResource().getType()) //获取云端视频
                .lastOrDefault(null);
    }

    /**
     * Matches the extension at the end of the URL or before a query string, so "a.mp4?t=1" gives
     * Mp4. An unmatched URL such as "a.avi" falls back to f4v.
     */
    public static Video.Type getVideoType(String url) {
        Video.Type type = Video.Type.f4v;
        if (url.endsWith(".mp4") || url.contains(".mp4?")) {
            type = Video.Type.Mp4;
        } else if (url.endsWith(".f4v") || url.contains(".f4v?")) {
            type = Video.Type.f4v;
        } else if (url.endsWith(".mp3") || url.contains(".mp3?")) {
            type = Video.Type.mp3;
        }
        return type;
    }

    private void loadFromRemote(final OnContentLoadingListener onContentLoadingListener) {
        getVideoResourceFromRemote().subscribe(new Action1<VideoResource>() {
            @Override
            public void call(VideoResource videoResource) {
                // An empty remote stream ends up here as null and is reported as a failure with no
                // message.
                if (null == videoResource) {
                    onContentLoadingListener.onContentLoadingFailed(new Exception());
                    return;
                }

                List<Video> videoList = new ArrayList<Video>();
                for (VideoFileItem item : videoResource.getFileItems()) {
                    // With the VLC engine, file items of type "2" are skipped entirely.
                    if (EngineType.VLC == VideoEngineManager.getEngineType() && item.getType().equals("2")) {
                        continue;
                    }
                    for (String url : item.getUrls()) {
                        Video v = new Video();
                        v.setVideoUrl(url);
                        v.setType(VideoTypeUtil.getTypeFromUrl(url));
                        // The remote id puts the resource uuid first and the user id second, the
                        // reverse of the offline id.
                        v.setVideoId(mResourceProvider.getPlatformResource().getUuid() + "_" + mUserId);
                        v.setQuality(Quality.map(item.getQuality()));
                        v.setTitle(mResourceProvider.getPlatformResource().getTitle());
                        String language = item.getAudioLanguage();
                        if (language != null && language.length() > 0) {
                            v.setAudioIndex(item.getAudioIndex());
                            v.setLanguage(item.getAudioLanguage());
                        }
                        // A non-negative provider location takes priority over the server's saved
                        // position. Either way the type is Manual, unlike the offline path.
                        if (mResourceProvider.getLocation() >= 0) {
                            v.setLastPosition(mResourceProvider.getLocation());
                        } else {
                            v.setLastPosition(videoResource.getLastPosition());
                        }
                        v.setLastPositionType(Video.LastPositionType.Manual);
                        videoList.add(v);
                    }
                }
                if (videoResource.getVideoDocument() != null) {
                    VideoDocPlayer.get(mAppId).open(new VideoDocumentProvider(videoResource.getVideoDocument()));
                }
                if (videoResource.getVideoWord() != null) {
                    VideoExercisePlayer.get(mAppId).open(new VideoWordProvider(videoResource.getVideoWord()));
                }
                if (videoResource.getSubtitleItems() != null) {
                    SubtitlePlayer.get(mAppId).open(mContext, new VideoSubtitleProvider(videoResource.getSubtitleItems()));
                }
                // The resource is stored under the key "VideoResource", and a bundle is created
                // first if the player has none.
                if (mVideoPlayerWeakRef != null && mVideoPlayerWeakRef.get() != null) {
                    Bundle bundle = mVideoPlayerWeakRef.get().getArguments();
                    if (bundle == null) {
                        bundle = new Bundle();
                        mVideoPlayerWeakRef.get().setArguments(bundle);
                    }
                    bundle.putSerializable(VideoResource.class.getSimpleName(), videoResource);
                }
                onContentLoadingListener.onContentLoadingComplete(videoList);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(final Throwable throwable) {
                // The failure is posted to the main thread after 100 ms instead of being delivered
                // on the thread that raised it.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onContentLoadingListener.onContentLoadingFailed(new Exception(throwable.getMessage()));
                    }
                }, 100);
            }
        });
    }

    /**
     * The fetch runs on the io scheduler and the result is delivered on the main thread. Only the
     * last position is used, posted as a sticky "get_video_last_position" event so later
     * subscribers still receive it. Errors are silently dropped.
     */
    private void requestLastPositionFromRemote() {
        getVideoResourceFromRemote()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<VideoResource>() {
                    @Override
                    public void call(VideoResource videoResource) {
                        if (videoResource != null) {
                            EventBus.postEventSticky("get_video_last_position", Long.valueOf(videoResource.getLastPosition()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void load(OnContentLoadingListener listener) {
        listener.onContentLoadingStart();
        DownloadTask downloadTask = mResourceProvider.getDownloadTask();
        // Only a task that exists and is completed is played offline; a partial download streams
        // from the server instead.
        if (downloadTask != null && downloadTask.isCompleted()) {
            new OfflineVideoResourceGetter(mAppId, mUserId, mContext, mResourceProvider).load(listener, downloadTask);
            // Runs alongside the offline load, so a position saved on the server can arrive after
            // playback has already started.
            requestLastPositionFromRemote();
        } else {
            loadFromRemote(listener);
        }
    }
}
