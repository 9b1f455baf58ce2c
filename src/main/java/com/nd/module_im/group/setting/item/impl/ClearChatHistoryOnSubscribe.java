/*
 * Runs the deletion for ClearChatHistoryItem on the subscribing thread. It looks up the group
 * conversation, asks it to delete all messages, and turns the boolean outcome into onNext(true) or
 * an onError.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;

class ClearChatHistoryOnSubscribe implements Observable.OnSubscribe<Boolean> {
    final ClearChatHistoryItem parent;

    ClearChatHistoryOnSubscribe(ClearChatHistoryItem parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        boolean result = false;

        IConversation conversation = _IMManager.instance.getConversation(String.valueOf
                (parent.groupId), EntityGroupType.GROUP);
        // A missing conversation leaves result false, so it is reported as a failure rather than
        // ignored.
        if (conversation != null) {
            result = conversation.deleteAllMessages();
        }
        if (result) {
            subscriber.onNext(result);
        } else {
            subscriber.onError(new Throwable());
        }
        subscriber.onCompleted();
    }
}
