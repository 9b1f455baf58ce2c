/*
 * Unwraps the AgentUser kept in the second slot of a contact cache value, for the lookup chain
 * built by ConversationToAgentFunc.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import com.nd.im.contactscache.CacheValue;

import nd.sdp.android.im.core.agent.AgentUser;

import rx.functions.Func1;

class CacheValueToAgentFunc implements Func1 {

    final ConversationToAgentFunc holder;

    CacheValueToAgentFunc(ConversationToAgentFunc holder) {
        this.holder = holder;
    }

    @Override
    public Object call(Object o) {
        CacheValue<AgentUser> cacheValue = (CacheValue<AgentUser>) o;
        return extractAgent(cacheValue);
    }

    public AgentUser extractAgent(CacheValue<AgentUser> cacheValue) {
        return cacheValue.second;
    }
}
