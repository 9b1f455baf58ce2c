/*
 * Raw Rx subscriber used when a skin's path is recorded; it ignores values and completion and only
 * logs an error.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.util.Log;

import rx.Subscriber;

/** Recording a downloaded skin's path: failures are only logged. */
class SkinDownloadSubscriber extends Subscriber {
    final SkinDownloadManager manager;

    SkinDownloadSubscriber(SkinDownloadManager manager) {
        this.manager = manager;
    }

    @Override public void onCompleted() {
    }

    @Override public void onError(Throwable e) {
        // Passing the throwable logs its stack trace as well.
        Log.w("SkinDownloadManager", "record skin path failed.", e);
    }

    @Override public void onNext(Object o) {
    }
}
