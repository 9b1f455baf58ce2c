/*
 * Starts the avatar upload on the given group, passing the file path, the item's context and a
 * SubscriberDataListener that wraps the subscriber. This method emits nothing itself on success;
 * here only an exception thrown by setGroupAvatar is sent to onError.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;

class GroupAvatarUploadOnSubscribe implements Observable.OnSubscribe {

    final GroupAvatarUploadFunc parent;
    final Group group;

    GroupAvatarUploadOnSubscribe(GroupAvatarUploadFunc parent, Group group) {
        this.parent = parent;
        this.group = group;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        final Subscriber<? super Group> subscriber = (Subscriber<? super Group>)o;
        try {
            group.setGroupAvatar(parent.avatarPath, parent.parent.context,
                    new SubscriberDataListener(this, subscriber));
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
