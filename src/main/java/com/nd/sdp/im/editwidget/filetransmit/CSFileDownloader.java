/*
 * Offers RxJava download pipelines and a lookup of finished files in the download manager.
 * download checks the URL, moves work onto the io scheduler and chains DownloadInit then
 * DownloadFlow. downloadWithSession instead starts from an existing CSSession through
 * DownloadSession. DownloadProgressListener calls back into queryFilePath once a file finishes.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;

import rx.Observable;
import rx.schedulers.Schedulers;

public class CSFileDownloader {
    public static String tag = "CSFileDownloader";

    String queryFilePath(Context context, String file_download_id) {
        IDownloadInfo downloadInfo = queryDownloadInfo(context, file_download_id);
        // Returns an empty string rather than null when no record exists for the id.
        return downloadInfo != null ? downloadInfo.getFilePath() : "";
    }

    final Observable<DownloadProgress> downloadWithSession(Downloadable dl, CSSession session, Context context) {
        return Observable.just(session)
                .flatMap(new DownloadSession(this, dl, context))
                .observeOn(Schedulers.io());
    }

    /**
     * Any exception from the download manager is printed and becomes a null result.
     */
    private IDownloadInfo queryDownloadInfo(Context context, String downloadId) {
        IDownloadInfo downloadInfo = null;
        try {
            downloadInfo = DownloadManager.INSTANCE.getDownloadInfo(context,
                    BaseDownloadInfo.class,
                    downloadId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadInfo;
    }

    public Observable<DownloadProgress> download(Downloadable d, Context context) {
        // An empty download URL yields an error Observable instead of a thrown exception, so
        // subscribers receive it through onError.
        return TextUtils.isEmpty(d.getDownloadUrl())
                ? Observable.error(new RuntimeException("Can not download File with" +
                "not DentryID"))
                : Observable.just(d)
                .subscribeOn(Schedulers.io())
                .flatMap(new DownloadInit(this))
                .flatMap(new DownloadFlow(this, d, context));
    }
}
