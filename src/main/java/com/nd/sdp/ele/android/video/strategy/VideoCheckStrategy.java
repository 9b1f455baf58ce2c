/*
 * Decides which candidate videos are playable when they are grouped by quality category in a map
 * of lists. A remote URL is probed through VideoChecker and a local path is tested for existence;
 * an ErrorLogException from a probe is reported to NotificationService for the app id. The public
 * methods wrap these checks in RxJava 1 Observables that run on the io scheduler. The strategy bit
 * flags decide whether checkOtherVideo probes the other categories, and isNeedCheck exposes the
 * first-valid flag to callers.
 */
package com.nd.sdp.ele.android.video.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.exception.ErrorLogException;
import com.nd.sdp.ele.android.video.tools.LogUtil;
import com.nd.sdp.ele.android.video.tools.VideoCategoryHelper;
import com.nd.sdp.ele.android.video.tools.VideoChecker;
import com.nd.sdp.ele.android.video.tools.VideoFormat;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

public class VideoCheckStrategy {
    public static final int NO_CHECK = 0;
    public static final int CHECK_FIRST_VALID = 1;
    public static final int CHECK_OTHER_IN_BUFFER = 2;
    public static final int CHECK_IN_CHANGE_QUALITY = 4;
    public static final int DELETE_CHECK_INVALID = 8;
    /**
     * Held weakly, so get() may return null once the context is collected; that value is still
     * passed to LogUtil and to error-message building.
     */
    private WeakReference<Context> mContext;
    private String mAppId;

    private int strategy;

    public VideoCheckStrategy(Context mContext, String appId) {
        this.mContext = new WeakReference<>(mContext);
        mAppId = appId;
        strategy = CHECK_FIRST_VALID|CHECK_OTHER_IN_BUFFER;
    }

    public VideoCheckStrategy(Context mContext, String appId, int strategy) {
        this.mContext = new WeakReference<>(mContext);
        this.mAppId = appId;
        this.strategy = strategy;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    private boolean checkFileValidity(File video) {
        return video.exists();
    }

    private boolean checkUrlValidity(Video video) {
        try {
            return VideoChecker.check(video.getVideoUrl());
        } catch (ErrorLogException e) {
            uploadErrorMessage(video, e);
        } catch (NullPointerException e) {
            Logger.printStackTrace(e);
        }
        return false;
    }

    private boolean checkVideoValidity(Video video) {
        boolean isExist = false;
        LogUtil.checkVideoStart(mContext.get(), video);
        String url = video.getVideoUrl();
        if (!TextUtils.isEmpty(url)) {
            LogUtil.showDebugLog(this, "video checking : " + url);
            if (url.startsWith("http://") || url.startsWith("https://")) {
                isExist = checkUrlValidity(video);
            } else {
                isExist = checkFileValidity(new File(url));
            }
        }
        LogUtil.checkVideoEnd(mContext.get(), video, isExist);
        return isExist;
    }




    /**
     * Walks the list in order and stops at the first video that passes, so later entries are never
     * probed. Returns null for an empty list or when none pass.
     */
    final Video checkFirstAvailableVideo(List<Video> videos){
        for (Video video : videos) {
            if (!TextUtils.isEmpty(video.getVideoUrl())
                    && checkVideoValidity(video)) {
                return video;
            }
        }
        return null;
    }

    /**
     * Category order is whatever the map's key set yields. The first category holding a valid
     * video wins, and later categories are not probed.
     */
    private Video getFirstAvailableVideo(Map<String, List<Video>> videoMap) {
        Video ava = null;
        for (String key : videoMap.keySet()) {
            ava = checkFirstAvailableVideo(videoMap.get(key));
            if(ava != null){
                break;
            }
        }
        return ava;
    }


    private List<Video> getAvailableVideos(Map<String, List<Video>> videoMap) {
        List<Video> avaVideo = new ArrayList<>();
        for (String key : videoMap.keySet()) {
            Video ava = checkFirstAvailableVideo(videoMap.get(key));
            if (ava != null) {
                avaVideo.add(ava);
            }
        }
        return avaVideo;
    }

    private void removeVideoFromMap(Video video, Map<String, List<Video>> videoMap) {
        for (String key : videoMap.keySet()) {
            if (key.equals(VideoCategoryHelper.getMapKey(video))) {
                videoMap.get(key).remove(video);
                break;
            }
        }
    }


    /**
     * Exceptions while building or sending the report are logged and swallowed, so
     * checkUrlValidity still just returns false.
     */
    private void uploadErrorMessage(Video video, ErrorLogException e) {
        try {
            UploadErrorMessage errorMessage = e.getErrorMessage(mContext.get(), video);
            if (errorMessage != null) {
                NotificationService.get(mAppId).onVideoError(errorMessage);
            }
        } catch (Exception exception) {
            Logger.printStackTrace(exception);
        }
    }

    /**
     * 检查相同清晰度的视频列表, 取出第一个可用的.
     * 如果需要检查 {@link VideoCheckStrategy#isNeedCheck}
     * @param videos
     * @return 第一个可用视频
     */
    public Observable<Video> checkFirstValidVideoInSameCate(final List<Video> videos) {
            // defer takes the list only at subscription, and subscribeOn moves the blocking probes
            // in map onto the io scheduler. The emitted item is null when no video passes.
            return Observable.defer(() -> Observable.just(videos))
            .subscribeOn(Schedulers.io())
            .map(v -> checkFirstAvailableVideo(v));
    }


    /**
     * 检查视频列表, 每个分变率的视频, 取出第一个可用的.
     * @param videoBuffer
     * @return 第一个可用的清晰度的视频
     */
    public Observable<Video> checkFirstVideo(final Map<String, List<Video>> videoBuffer) {
            return Observable.defer(() -> Observable.just(videoBuffer))
            .map(videoMap -> getFirstAvailableVideo(videoBuffer))//遍历videoMap，取出每个分辨率中第一个可用的视频
            .subscribeOn(Schedulers.io());
    }


    /**
     * 检查其余清晰度视频, 每个分变率的视频, 是否可用
     *
     * @param currVideo
     * @param videoBuffer
     * @return 合并可用的其余清晰度视频 , 不包括 {@param currVideo}
     */
    public Observable<List<Video>> checkOtherVideo(final Video currVideo, final Map<String, List<Video>> videoBuffer) {
        // The current video is removed from its category's list inside videoBuffer itself, so the
        // caller's map changes too. With CHECK_OTHER_IN_BUFFER set, each category yields at most
        // its first valid video; otherwise the map goes to VideoFormat.mapToList with no check
        // here.
        return Observable.defer(() -> Observable.just(videoBuffer))
                .doOnNext(videoMap -> removeVideoFromMap(currVideo, videoMap))//从videoMap中删除当前播放视频
                .map(videoMap -> {
                     if((strategy & CHECK_OTHER_IN_BUFFER) > 0){
                         return getAvailableVideos(videoMap);
                     }else{
                         return VideoFormat.mapToList(videoMap);
                     }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Tests the CHECK_FIRST_VALID bit: the default strategy 3 gives 3 & 1 = 1, true, while a
     * strategy of 2 gives 0, false.
     */
    public boolean isNeedCheck(){
        return (strategy & CHECK_FIRST_VALID) > 0;
    }

}
