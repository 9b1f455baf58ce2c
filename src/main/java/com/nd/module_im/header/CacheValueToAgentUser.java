/*
 * Maps a contact-cache entry to the AgentUser held in its second field. It is the step between the
 * AGENT cache lookup and AgentUserIntentFunc in AgentRedirectFunc.
 */
package com.nd.module_im.header;

import com.nd.im.contactscache.CacheValue;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;

import rx.functions.Func1;

class CacheValueToAgentUser implements Func1<CacheValue<AgentUser>, AgentUser> {
    final AgentRedirectFunc parent;

    CacheValueToAgentUser(AgentRedirectFunc parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AgentUser call(CacheValue<AgentUser> agentUserCacheValue) {
        // Only the second field is taken; the rest of the cache entry is dropped.
        return agentUserCacheValue.second;
    }
}
