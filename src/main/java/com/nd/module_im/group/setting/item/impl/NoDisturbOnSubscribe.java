/*
 * Performs the mute change when subscribed. It looks up the group's conversation afresh and asks
 * NoDisturbManager to set the flag. It then emits the requested value and completes, or emits an
 * error if the conversation is missing or the manager reports failure. It runs on whichever
 * scheduler NoDisturbItem subscribes on, which is the io scheduler there.
 */
package com.nd.module_im.group.setting.item.impl;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import rx.Observable;
import rx.Subscriber;

/**
 * 群消息免打扰OnSubscribe Class
 */
class NoDisturbOnSubscribe implements Observable.OnSubscribe<Boolean> {

    final NoDisturbItem owner;
    final boolean enabled;

    NoDisturbOnSubscribe(NoDisturbItem owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    public void setNoDisturb(Subscriber<? super Boolean> subscriber) {
        IConversation conversation = _IMManager.instance.getConversation(
                String.valueOf(owner.groupId), EntityGroupType.GROUP);
        if (conversation == null) {
            subscriber.onError(new Throwable());
            return;
        }
        String conversationId = conversation.getConversationId();
        boolean isSuccess = NoDisturbManager.INSTANCE.setNoDisturb(conversationId, enabled);
        if (!isSuccess) {
            subscriber.onError(new Throwable());
            return;
        }
        // The value emitted is the one requested, not a state read back from the manager.
        subscriber.onNext(enabled);
        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        setNoDisturb(subscriber);
    }
}
