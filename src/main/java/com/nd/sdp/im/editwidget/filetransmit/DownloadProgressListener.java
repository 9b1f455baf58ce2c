/*
 * Bridges download manager callbacks for one download id to an RxJava subscriber, emitting a
 * shared DownloadProgress object as percentages. Callbacks for other ids are ignored, and ids are
 * compared case-insensitively. The listener removes itself from the manager on complete, error and
 * cancel, so each instance serves one download.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;

import rx.Subscriber;

class DownloadProgressListener implements DownloadObserver.OnDownloadLisener {
    final Subscriber subscriber;
    final DownloadTask2 owner;
    final String downloadId;
    final DownloadProgress progress;
    final DownloadManager manager;

    DownloadProgressListener(DownloadTask2 owner, String downloadId, DownloadProgress progress, DownloadManager manager, Subscriber subscriber) {
        this.owner = owner;
        this.downloadId = downloadId;
        this.progress = progress;
        this.manager = manager;
        this.subscriber = subscriber;
    }

    @Override
    public void onProgress(String id, long currentBytes, long totalBytes) {
        if (downloadId.equalsIgnoreCase(id)) {
            // When no total is reported, the size known for the downloadable is used; if that is
            // also zero, no progress is emitted.
            if (totalBytes == 0) {
                totalBytes = owner.parent.downloadable.getSize();
            }
            if (totalBytes != 0 && downloadId.equalsIgnoreCase(id)) {
                // Multiplying before dividing keeps integer precision, e.g. 512 of 2048 bytes
                // gives 51200 / 2048 = 25.
                int p = (int) ((currentBytes * 100) / totalBytes);
                progress.setProgress(p);
                subscriber.onNext(progress);
            }
        }
    }

    @Override
    public void onComplete(String id) {
        if (downloadId.equalsIgnoreCase(id)) {
            progress.setProgress(100);
            // The final path is set only when the manager returns a non-empty path for this id.
            String filePath = owner.parent.downloader.queryFilePath(owner.parent.context, downloadId);
            if (!TextUtils.isEmpty(filePath)) {
                progress.setFinalPath(filePath);
            }
            manager.unregisterDownloadListener(this);
            subscriber.onNext(progress);
            // Progress 100 is emitted before onCompleted, so subscribers see the final value and
            // path.
            subscriber.onCompleted();
        }
    }

    @Override
    public void onError(String id, int erroType) {
        if (downloadId.equalsIgnoreCase(id)) {
            manager.unregisterDownloadListener(this);
            // The manager's error type is included in the exception message.
            subscriber.onError(new Exception("Download error, http state is " + erroType));
        }
    }

    @Override
    public void onPause(String id) {

    }

    @Override
    public void onCancel(String id) {
        // Cancel only detaches this listener from the manager.
        if (downloadId.equalsIgnoreCase(id)) {
            manager.unregisterDownloadListener(this);
        }
    }
}
