/*
 * Turns the conversation of a searched message into an observable of its agent user, for the chain
 * in SearchMessageItemView.handleAgentMessage.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;

import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

import rx.Observable;
import rx.functions.Func1;

class ConversationToAgentFunc implements Func1 {

    final SearchMessageItemView itemView;

    final ISearchedMessage message;

    ConversationToAgentFunc(SearchMessageItemView itemView, ISearchedMessage message) {
        this.itemView = itemView;
        this.message = message;
    }

    @Override
    public Object call(Object o) {
        IConversation conversation = (IConversation) o;
        return resolveAgent(conversation);
    }

    public Observable<AgentUser> resolveAgent(IConversation conversation) {
        String chatterUri = message.getChatterUri();

        // 不是智能体会话
        if (MessageEntity.getType(chatterUri) != MessageEntity.APP_AGENT) {
            return Observable.just(null);
        }

        // Agent chats read the AGENT contact cache keyed by the chatter URI, and
        // CacheValueToAgentFunc unwraps each cached value.
        return ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.AGENT)
                .get(chatterUri).map(new CacheValueToAgentFunc(this));
    }
}
