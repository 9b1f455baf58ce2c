/*
 * Receives the agent lookup started by SearchMessageItemView.handleAgentMessage and decides where
 * a tap on a searched message leads. An agent with a valid notify account opens its URL through
 * SwitchAgentUserUrlActivity; anything else opens the conversation. Completion and error both
 * clear the view's agentSubscription, which lets a later tap start a new lookup.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import com.nd.module_im.im.activity.SwitchAgentUserUrlActivity;

import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

import rx.Subscriber;

class AgentUserSubscriber extends Subscriber {

    final SearchMessageItemView itemView;

    final ISearchedMessage message;

    final ISDPMessage sdpMessage;

    AgentUserSubscriber(SearchMessageItemView itemView, ISearchedMessage message, ISDPMessage sdpMessage) {
        this.itemView = itemView;
        this.message = message;
        this.sdpMessage = sdpMessage;
    }

    @Override
    public void onCompleted() {
        itemView.agentSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        itemView.agentSubscription = null;
    }

    @Override
    public void onNext(Object o) {
        AgentUser agentUser = (AgentUser) o;
        onAgentResolved(agentUser);
    }

    public void onAgentResolved(AgentUser agentUser) {
        // A null agent, which ConversationToAgentFunc emits for non-agent chats, takes the plain
        // chat path. Server results open the history screen at the message id; local results open
        // the chat with the message time.
        if (agentUser == null || !agentUser.isNotifyAccountValid()) {
            String convId = message.getConversationId();

            if (message.isFromServer()) {
                itemView.openChatActivity(convId, sdpMessage.getMsgId());
            } else {
                itemView.goChat(
                        convId,
                        message.getChatterUri(),
                        message.getEntityGroupType(),
                        sdpMessage.getTime());
            }
        } else {
            SwitchAgentUserUrlActivity.start(
                    itemView.getContext(),
                    message.getConversationId(),
                    agentUser.getUrl());
        }
    }
}
