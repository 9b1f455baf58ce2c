/*
 * Binds one file, a context and the downloader so that, given the session found for the file's
 * conversation, it yields the downloader's progress stream for that file.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;

import rx.Observable;
import rx.functions.Func1;

/**
 * Second step of a download: the download with the session.
 */
class DownloadFlow implements Func1<CSSession, Observable<DownloadProgress>> {
    final CSFileDownloader downloader;
    final Downloadable downloadable;
    final Context context;

    DownloadFlow(CSFileDownloader downloader, Downloadable downloadable, Context context) {
        this.downloader = downloader;
        this.downloadable = downloadable;
        this.context = context;
    }

    @Override
    public Observable<DownloadProgress> call(CSSession session) {
        // Whatever downloadWithSession returns is passed on unchanged, and the session is used as
        // received, with no null check here.
        return downloader.downloadWithSession(downloadable, session, context);
    }
}
