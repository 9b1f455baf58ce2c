/*
 * Turns a cached AgentUser into the click intent for an agent conversation's notification, using
 * the header and context kept by the parent AgentRedirectFunc.
 */
package com.nd.module_im.header;

import android.content.Intent;

import com.nd.module_im.im.activity.SwitchAgentUserUrlActivity;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;

import rx.Observable;
import rx.functions.Func1;

class AgentUserIntentFunc implements Func1<AgentUser, Observable<Intent>> {
    final AgentRedirectFunc parent;

    AgentUserIntentFunc(AgentRedirectFunc parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Intent> call(AgentUser user) {
        String url = user.getUrl();
        // When the agent's notify account is not valid, the normal chat intent is used. Otherwise
        // SwitchAgentUserUrlActivity opens with the conversation id and the agent's URL.
        return !user.isNotifyAccountValid()
                ? parent.owner.superGetIntentObservable(parent.context)
                : Observable.just(SwitchAgentUserUrlActivity.createIntent(parent.context, parent.owner.message.getConversationId(), url));
    }
}
