/*
 * Maps a resolved message to an observable of its text for the flatMap in bindMessage. Text
 * messages emit their own text directly, while any other kind gets display text from MessageUtils
 * using the item view's context.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Observable;
import rx.functions.Func1;

class MessageToTextFunc implements Func1 {

    final SearchMessageItemView itemView;

    MessageToTextFunc(SearchMessageItemView searchMessageItemView) {
        this.itemView = searchMessageItemView;
    }

    @Override
    public Object call(Object o) {
        ISDPMessage message = (ISDPMessage) o;
        return toText(message);
    }

    public Observable<String> toText(ISDPMessage message) {
        return message instanceof ITextMessage ? Observable.just(((ITextMessage) message).getText()) :
                MessageUtils.getDisplayText(itemView.getContext(), message);
    }
}
