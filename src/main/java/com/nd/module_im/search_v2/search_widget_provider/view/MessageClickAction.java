/*
 * Runs as a side effect once a searched message resolves to its full message, and only then makes
 * the row clickable. bindMessage clears the listener first, so taps before resolution do nothing;
 * the listener set here carries the resolved message.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

import rx.functions.Action1;

class MessageClickAction implements Action1 {

    final SearchMessageItemView itemView;
    final ISearchedMessage message;

    MessageClickAction(SearchMessageItemView itemView, ISearchedMessage message) {
        this.itemView = itemView;
        this.message = message;
    }

    @Override
    public void call(Object o) {
        ISDPMessage sdPmessage = (ISDPMessage) o;
        onMessageResolved(sdPmessage);
    }

    public void onMessageResolved(ISDPMessage sdPmessage) {
        itemView.setOnClickListener(new ResolvedMessageClickListener(this, sdPmessage));
    }
}
