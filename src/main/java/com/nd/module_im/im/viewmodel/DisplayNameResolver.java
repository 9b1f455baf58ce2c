package com.nd.module_im.im.viewmodel;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.agent.AgentUser;
import rx.functions.Func1;

/**
 * The agent's name once the agents are loaded: its cache name, else its uri; the name had before
 * when the agent isn't among them.
 */
class DisplayNameResolver implements Func1<ConcurrentHashMap<String, AgentUser>, CharSequence> {
    final InitFinishMergeFunc mergeFunc;
    final CharSequence name;

    DisplayNameResolver(InitFinishMergeFunc mergeFunc, CharSequence name) {
        this.mergeFunc = mergeFunc;
        this.name = name;
    }

    @Override
    public CharSequence call(ConcurrentHashMap<String, AgentUser> agents) {
        AgentUser agent = agents.get(mergeFunc.conversation.contactId);
        if (agent == null) {
            return name;
        }
        return TextUtils.isEmpty(agent.getCachename()) ? agent.getUri() : agent.getCachename();
    }
}
