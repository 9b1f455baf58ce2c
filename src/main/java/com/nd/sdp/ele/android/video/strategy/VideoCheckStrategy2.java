/*
 * Finds the first playable video in a single list, using the same checks as VideoCheckStrategy but
 * without strategy flags or category maps. Remote URLs are probed through VideoChecker and local
 * paths are tested for existence. An ErrorLogException from a probe is reported to
 * NotificationService for the app id.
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
import com.nd.sdp.ele.android.video.tools.VideoChecker;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class VideoCheckStrategy2 {
    /**
     * Held weakly; get() may yield null after collection, and that null still reaches LogUtil and
     * the error-message builder.
     */
    private WeakReference<Context> mContext;
    private String mAppId;

    public VideoCheckStrategy2(Context mContext, String appId) {
        this.mContext = new WeakReference<>(mContext);
        mAppId = appId;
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
     * Stops at the first passing entry in list order and returns null if none pass.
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
     * Failures while reporting are printed and swallowed, so checkUrlValidity still returns false.
     */
    private void uploadErrorMessage(Video video, ErrorLogException e) {
        try {
            UploadErrorMessage errorMessage = e.getErrorMessage(mContext.get(), video);
            if (errorMessage != null) {
                NotificationService.get(mAppId).onVideoError(errorMessage);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 检查视频列表, 取出第一个可用的视频
     * @param genseeVideoList
     * @return 第一个可用视频
     */
    public Observable<Video> getAvailableVideoInSameQuality(List<Video> genseeVideoList) {
        // defer takes the list at subscription time, and subscribeOn runs the probing map on the
        // io scheduler. The item is null when no video passes.
        return Observable.defer(() -> Observable.just(genseeVideoList))
                .subscribeOn(Schedulers.io())
                .map(vList -> checkFirstAvailableVideo(vList));
    }

}
