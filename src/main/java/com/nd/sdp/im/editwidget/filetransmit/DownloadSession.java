/*
 * Turns a session into a lazy progress stream for one file. The call method only wraps a
 * DownloadTask2 in Observable.create, so nothing is downloaded until something subscribes.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;

import rx.Observable;
import rx.functions.Func1;

/**
 * The download of one file with a session, run for each subscription.
 */
class DownloadSession implements Func1<CSSession, Observable<DownloadProgress>> {
    final CSFileDownloader downloader;
    final Downloadable downloadable;
    final Context context;

    DownloadSession(CSFileDownloader downloader, Downloadable downloadable, Context context) {
        this.downloader = downloader;
        this.downloadable = downloadable;
        this.context = context;
    }

    @Override
    public Observable<DownloadProgress> call(CSSession session) {
        // Passing this object lets DownloadTask2 read the file and the context through its parent
        // field, together with the session it is given.
        return Observable.create(new DownloadTask2(this, session));
    }
}
