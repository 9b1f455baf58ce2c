/*
 * Adapts the content service's transfer callbacks to an Rx subscriber and reuses one
 * UploadProgress object for every emission. Progress callbacks emit a percent. Success emits 100,
 * with the dentry id when there is one, and then completes. Failure ends the stream with the
 * exception.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import rx.Subscriber;

/**
 * Passes the content service's upload callbacks to the subscriber: progress in percent, then the
 * stored file's dentry id, or the failure.
 */
class UploadListener implements IDataProcessListener {
    final UploadOnSubscribe owner;
    final String name;
    final UploadProgress progress;
    final Subscriber<? super UploadProgress> subscriber;

    UploadListener(UploadOnSubscribe owner, String name, UploadProgress progress, Subscriber<? super UploadProgress> subscriber) {
        this.owner = owner;
        this.name = name;
        this.progress = progress;
        this.subscriber = subscriber;
    }

    @Override
    public void onNotifyBeginExecute(String url, String localFilePath, boolean allDone) {
    }

    @Override
    public void onNotifyProgress(String url, String localFilePath, boolean allDone, long currentSize, long totalSize) {
        // A total of zero or less skips the emission, so there is no division by zero. For
        // example, 512 of 2048 bytes gives 512*100/2048 = 25.
        if (totalSize > 0) {
            // The product is computed in long before the int cast, so large files don't overflow.
            // Subscribers get the same object each time, so they should read the percent before
            // the next callback changes it.
            progress.setProgress((int) (currentSize * 100 / totalSize));
            subscriber.onNext(progress);
        }
    }

    @Override
    public void onNotifyPostExecute(String url, String localFilePath, boolean allDone, Object resultObj) {
        // Success sets 100 even if no progress callback reached it. The dentry id is set only when
        // the result is a Dentry with a non-null id; otherwise it keeps its earlier value.
        progress.setProgress(100);
        if (resultObj instanceof Dentry && ((Dentry) resultObj).getDentryId() != null) {
            progress.setDentryId(((Dentry) resultObj).getDentryId().toString());
        }
        // onNext comes before onCompleted, so the final 100 and the id reach the subscriber before
        // the stream ends.
        subscriber.onNext(progress);
        subscriber.onCompleted();
    }

    @Override
    public void onNotifyPostFail(String url, String localFilePath, boolean allDone, Exception exception) {
        // No final progress is emitted on failure.
        subscriber.onError(exception);
    }
}
