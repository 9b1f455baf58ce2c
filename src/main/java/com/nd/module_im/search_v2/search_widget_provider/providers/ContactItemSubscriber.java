/*
 * Last step of opening a contact from search: it receives the P2P conversation id and starts the
 * chat screen with the contact's uid, that id and the contact's name. An error only prints its
 * stack trace, so the tap then opens nothing.
 */
package com.nd.module_im.search_v2.search_widget_provider.providers;

import android.view.View;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.search_v2.model.ContactSearchItem;

import rx.Subscriber;

/**
 * Opens the chat with the contact once its conversation is had.
 */
class ContactItemSubscriber extends Subscriber<String> {
    final ContactSearchProvider provider;
    final View view;
    final ContactSearchItem item;

    ContactItemSubscriber(ContactSearchProvider provider, View view, ContactSearchItem item) {
        this.provider = provider;
        this.view = view;
        this.item = item;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(String conversationId) {
        ActivityUtil.goChatActivity(view.getContext(), item.getUid(), conversationId, item.getName(), false);
    }
}
