/*
 * Chooses the click intent for an AgentChatHeader message. A non-agent conversation gets the
 * header's base chat intent. An agent conversation has its sender looked up in the AGENT contact
 * cache; the entry is unwrapped to an AgentUser by CacheValueToAgentUser and turned into an intent
 * by AgentUserIntentFunc.
 */
package com.nd.module_im.header;

import android.content.Context;
import android.content.Intent;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

class AgentRedirectFunc implements Func1<ISDPMessage, Observable<Intent>> {
    final AgentChatHeader owner;
    final Context context;

    AgentRedirectFunc(AgentChatHeader owner, Context context) {
        this.owner = owner;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Intent> call(ISDPMessage message) {
        // The conversation id decides the branch, using the header's APP_AGENT check.
        if (!owner.isAgentConversation(message.getConversationId())) {
            return owner.superGetIntentObservable(context);
        } else {
            // The sender URI is the cache key, so the agent's details come from whoever sent this
            // message.
            String chatterUri = message.getSender();
            return ContactCacheManagerProxy.getInstance().<nd.sdp.android.im.core.agent.AgentUser>getCache(ContactCacheType.AGENT)
                    .get(chatterUri)
                    .map(new CacheValueToAgentUser(this))
                    .flatMap(new AgentUserIntentFunc(this));

        }
    }
}
