package com.nd.module_im.search_v2.search_widget_provider.view;

import android.view.View;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A tap on a found message once it is read: opens its chat (or its agent's page).
 */
class ResolvedMessageClickListener implements View.OnClickListener {
    final MessageClickAction action;
    final ISDPMessage sdpMessage;

    ResolvedMessageClickListener(MessageClickAction action, ISDPMessage sdpMessage) {
        this.action = action;
        this.sdpMessage = sdpMessage;
    }

    @Override
    public void onClick(View view) {
        action.itemView.handleAgentMessage(action.message, sdpMessage);
    }
}
