/*
 * Builds the notification header for a message in an ordinary or app-agent conversation. The chat
 * screen class comes from RecentConversationFactory for the message's conversation. The subtitle
 * is the notification text from the message's display handler. The click intent is resolved by
 * AgentRedirectFunc: an agent conversation may open the agent's URL, and any other conversation
 * gets the base chat intent.
 */
package com.nd.module_im.header;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.im.fragment.ChatFragment_System;
import com.nd.module_im.im.messageDisplay.IMessageDisplay;
import com.nd.module_im.im.messageDisplay.MessageDisplayFactory;
import com.nd.module_im.im.viewmodel.RecentConversationFactory;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * 普通会话消息的header，应用代理会话的消息点击时可跳转到代理用户的url
 */
public class AgentChatHeader extends ChatHeaderBase {
    public AgentChatHeader(ISDPMessage message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns true only when the conversation exists locally and its chatter entity is APP_AGENT.
     * An unknown conversation id gives false.
     */
    boolean isAgentConversation(String cid) {
        IConversation conversation = _IMManager.instance.getConversation(cid);
        return conversation != null && conversation.getChatterEntity() == MessageEntity.APP_AGENT;
    }

    /**
     * Lets the helper functions reach the inherited intent logic. They cannot call super
     * themselves, and calling getIntentObservable would re-enter this class's override.
     */
    Observable superGetIntentObservable(Context context) {
        return super.getIntentObservable(context);
    }

    /**
     * Whatever screen class the factory picks for this conversation is used. ChatFragment_System
     * is the fallback when the factory throws.
     */
    @Override
    protected Class<?> getChatClass() {
        String cid = message.getConversationId();
        IConversation conversation = _IMManager.instance.getConversation(cid);

        Class<?> result;
        try {
            result = new RecentConversationFactory().create(conversation).getChatClass();
        } catch (RecentConversationFactory.CreateRecentConversationException e) {
            e.printStackTrace();
            result = ChatFragment_System.class;
        }
        return result;
    }

    @Override
    protected Observable<CharSequence> getSubtitle(Context context) {
        // Relies on MessageDisplayFactory having a display for this message. The assert only
        // checks that when assertions are enabled.
        IMessageDisplay recentProvider = MessageDisplayFactory.INSTANCE.getDisplay(message);
        assert recentProvider != null;
        return recentProvider.getNotificationContent(context, message);
    }

    @Override
    protected Observable<Intent> getIntentObservable(Context context) {
        // Wrapping the message in just/flatMap defers the agent decision until subscription, when
        // AgentRedirectFunc runs.
        return Observable.just(message).flatMap(new AgentRedirectFunc(this, context));
    }

}
