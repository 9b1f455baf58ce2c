/*
 * Calls the SDK's quitGroup for the owner's group id and emits true on success or an error on
 * failure.
 */
package com.nd.module_im.group.setting.item.impl;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

/**
 * 退出GroupOnSubscribe Class
 */
class QuitGroupOnSubscribe implements Observable.OnSubscribe<Boolean> {

    final QuitGroupItem owner;

    QuitGroupOnSubscribe(QuitGroupItem owner) {
        this.owner = owner;
    }

    public void doQuit(Subscriber<? super Boolean> subscriber) {
        boolean isSuccess = _IMManager.instance.getMyGroups().quitGroup(owner.groupId);
        if (isSuccess) {
            subscriber.onNext(true);
        } else {
            subscriber.onError(new Throwable());
        }
        // After an error, the subscriber wrapper drops this later onCompleted, so loading is
        // hidden once, by onError.
        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        doQuit(subscriber);
    }
}
