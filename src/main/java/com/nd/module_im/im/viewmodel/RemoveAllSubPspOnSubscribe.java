/*
 * Removes every local subscription-account conversation listed by ConversationUtils through the IM
 * manager, then completes without emitting. SubPspFoldedConversation.delete runs it on an io
 * thread; an exception from removeConversation stops the loop, leaving later conversations, and
 * reaches the error callback.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.Subscriber;

class RemoveAllSubPspOnSubscribe implements Observable.OnSubscribe<Void> {
    final SubPspFoldedConversation viewModel;

    RemoveAllSubPspOnSubscribe(SubPspFoldedConversation viewModel) {
        this.viewModel = viewModel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        List<IConversation> all = ConversationUtils.getAllSubPspRecentConversation();
        for (IConversation conversation : all) {
            //移除本地会话
            _IMManager.instance.removeConversation(conversation.getConversationId());
        }
        subscriber.onCompleted();
    }
}
