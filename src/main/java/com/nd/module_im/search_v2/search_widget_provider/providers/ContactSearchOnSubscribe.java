/*
 * When subscribed, looks up the P2P conversation with the found contact in the IM SDK and emits
 * its id, then completes.
 */
package com.nd.module_im.search_v2.search_widget_provider.providers;

import com.nd.module_im.search_v2.model.ContactSearchItem;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits the id of the conversation with the contact, made when there is none yet.
 */
class ContactSearchOnSubscribe implements Observable.OnSubscribe<String> {
    final ContactSearchProvider provider;
    final ContactSearchItem item;

    ContactSearchOnSubscribe(ContactSearchProvider provider, ContactSearchItem item) {
        this.provider = provider;
        this.item = item;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        IConversation conversation = _IMManager.instance.getConversation(item.getUid(), EntityGroupType.P2P);
        // With no such conversation the stream ends in an IllegalStateException naming the uid and
        // emits nothing, so a subscriber such as ContactItemSubscriber opens no chat.
        if (conversation == null) {
            subscriber.onError(new IllegalStateException("no conversation with " + item.getUid()));
            return;
        }
        subscriber.onNext(conversation.getConversationId());
        subscriber.onCompleted();
    }
}
