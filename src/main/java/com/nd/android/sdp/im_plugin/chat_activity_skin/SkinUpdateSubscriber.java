/*
 * Raw Rx subscriber used when a skin is applied; it ignores values and completion and only logs an
 * error.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.util.Log;

import rx.Subscriber;

/** Applying a downloaded skin: failures are only logged. */
class SkinUpdateSubscriber extends Subscriber {
    final SkinDownloadManager manager;

    SkinUpdateSubscriber(SkinDownloadManager manager) {
        this.manager = manager;
    }

    @Override public void onCompleted() {
    }

    @Override public void onError(Throwable e) {
        // The throwable is passed so that its stack trace is logged too.
        Log.w("SkinDownloadManager", "update skin failed.", e);
    }

    @Override public void onNext(Object o) {
    }
}
