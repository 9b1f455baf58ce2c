/*
 * Receives the end of an async skin load. Completion and error both clear the manager's
 * loadSubscription, so loadSkinsAsync can start another load; the null item from onNext is
 * ignored.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SkinLoadSubscriber extends Subscriber {
    final SkinDownloadManager manager;

    SkinLoadSubscriber(SkinDownloadManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

        manager.loadSubscription = null;
    }

    @Override
    public void onError(Throwable e) {

        manager.loadSubscription = null;
    }

    public void onSkinLoaded(Void v) {

    }

    @Override
    public void onNext(Object o) {

        onSkinLoaded((Void)o);
    }
}
