/*
 * Runs handleDownloaded on an IO thread for a download that onComplete reported, then completes.
 * The field named userId holds that download key, not a user id.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class SkinUpdateOnSubscribe implements Observable.OnSubscribe {
    final SkinDownloadManager manager;
    final String userId;

    SkinUpdateOnSubscribe(SkinDownloadManager manager, String userId) {
        this.manager = manager;
        this.userId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void updateSkin(Subscriber<? super Void> sub) {
        manager.handleDownloaded(userId);
        sub.onCompleted();
    }

    @Override
    public void call(Object o) {

        updateSkin((Subscriber)o);
    }
}
