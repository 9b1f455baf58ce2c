/*
 * On each subscription, builds the file's address with the session added as a query parameter and
 * registers a progress listener with the shared download manager. It then starts the manager on
 * that address, saving the file into its store folder under its store name. The listener holds the
 * address, a fresh DownloadProgress, the manager and the subscriber, so the listener is what
 * reports to the subscriber.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;

import rx.Observable;
import rx.Subscriber;

/**
 * Starts the download manager on the file's address with the session, into the file's folder,
 * and reports its progress to the subscriber.
 */
class DownloadTask2 implements Observable.OnSubscribe<DownloadProgress> {
    final DownloadSession parent;
    final CSSession session;

    DownloadTask2(DownloadSession parent, CSSession session) {
        this.parent = parent;
        this.session = session;
    }

    @Override
    public void call(Subscriber<? super DownloadProgress> subscriber) {
        String url = parent.downloadable.getDownloadUrl();
        url += (url.contains("?") ? "&" : "?") + "session=" + session.getSession();
        DownloadManager manager = DownloadManager.INSTANCE;
        // The listener gets the same url string that start receives.
        manager.registerDownloadListener(parent.context,
                new DownloadProgressListener(this, url, new DownloadProgress(), manager, subscriber));
        manager.start(parent.context, url, new DownloadOptionsBuilder()
                .parentDirPath(parent.downloadable.getStoreFolder())
                .fileName(parent.downloadable.getStoreName())
                .build());
    }
}
