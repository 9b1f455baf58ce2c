/*
 * When subscribed, looks up the IM SDK conversation of a found message by its conversation id,
 * emits it once and completes.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;
import rx.Observable;
import rx.Subscriber;

/**
 * The conversation of a found message, as the IM SDK holds it.
 */
class AgentMessageOnSubscribe implements Observable.OnSubscribe<IConversation> {
    final SearchMessageItemView itemView;
    final ISearchedMessage message;

    AgentMessageOnSubscribe(SearchMessageItemView itemView, ISearchedMessage message) {
        this.itemView = itemView;
        this.message = message;
    }

    @Override
    public void call(Subscriber<? super IConversation> subscriber) {
        // The lookup result is passed on as it is, so a subscriber gets null if the lookup finds
        // no conversation.
        subscriber.onNext(_IMManager.instance.getConversation(message.getConversationId()));
        subscriber.onCompleted();
    }
}
