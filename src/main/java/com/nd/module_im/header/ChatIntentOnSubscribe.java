/*
 * When subscribed, builds one intent for ChatActivity from the conversation of the owner's
 * message, emits it and completes.
 */
package com.nd.module_im.header;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.im.activity.ChatActivity;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import rx.Observable;
import rx.Subscriber;

/**
 * Emits the intent that opens the chat page of the message's conversation.
 */
class ChatIntentOnSubscribe implements Observable.OnSubscribe<Intent> {
    final ChatHeaderBase owner;
    final Context context;

    ChatIntentOnSubscribe(ChatHeaderBase owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void call(Subscriber<? super Intent> subscriber) {
        String cid = owner.message.getConversationId();
        IConversation conversation = _IMManager.instance.getConversation(cid);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(ChatActivity.KEY_CONVERSATION_ID, cid);
        // If the conversation is not known locally, only its id goes in. ChatActivity then reads a
        // null chatter uri and is_group as false, so it opens a one-to-one chat.
        if (conversation != null) {
            intent.putExtra(ChatActivity.KEY_CHATTER_URI, conversation.getChatterURI());
            intent.putExtra(ChatActivity.KEY_IS_GROUP, conversation.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue());
        }
        // Added every time, so the intent can be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        subscriber.onNext(intent);
        subscriber.onCompleted();
    }
}
