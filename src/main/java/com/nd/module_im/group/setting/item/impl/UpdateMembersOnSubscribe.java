/*
 * Source that refreshes the group's members from the server when the network is available, then
 * always emits true and completes. The next step therefore runs whether the refresh happened, was
 * skipped or failed.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

class UpdateMembersOnSubscribe implements Observable.OnSubscribe<Boolean> {

    final GroupMemberItem presenter;

    UpdateMembersOnSubscribe(GroupMemberItem presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void subscribeUpdate(Subscriber<? super Boolean> subscriber) {
        // With no network the update is skipped and the stream goes straight to emitting true.
        if (NetWorkUtils.isNetworkAvaiable(presenter.context)) {
            try {
                _IMManager.instance.getMyGroups().updateGroupMember(
                        presenter.gid
                );
            } catch (Exception e) {
                // The error is printed and not passed on, so downstream never gets onError from
                // this source.
                e.printStackTrace();
            }
        }
        subscriber.onNext(true);
        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        subscribeUpdate(subscriber);
    }
}
