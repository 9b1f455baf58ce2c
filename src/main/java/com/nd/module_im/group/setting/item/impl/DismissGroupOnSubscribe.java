/*
 * Dismisses the group through _IMManager's MyGroups and maps the outcome to Rx signals. A true
 * result becomes onNext(true), false becomes an error carrying a bare Throwable, and any exception
 * is printed and passed to onError.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

class DismissGroupOnSubscribe implements Observable.OnSubscribe<Boolean> {
    final DismissGroupItem parent;

    DismissGroupOnSubscribe(DismissGroupItem parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        try {
            boolean result = _IMManager.instance.getMyGroups()
                    .dismissGroup(parent.groupId);
            if (result) {
                subscriber.onNext(true);
            } else {
                subscriber.onError(new Throwable());
            }
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        // Reached after either branch, following the onNext or onError call.
        subscriber.onCompleted();
    }
}
