package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * The chat history of a conversation opened at a message found on the server: the chat page of
 * that conversation.
 */
public class ChatHistoryMsgActivity extends ChatActivity {

    /** The chat history of the conversation from its latest messages. */
    public static void start(Activity activity, String conversationId) {
        activity.startActivity(new Intent(activity, ChatHistoryMsgActivity.class)
                .putExtra(KEY_CONVERSATION_ID, conversationId));
    }

    public static void start(Activity activity, String conversationId, long msgId) {
        Intent intent = new Intent(activity, ChatHistoryMsgActivity.class);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        intent.putExtra(KEY_MSG_ID, msgId);
        activity.startActivity(intent);
    }
}
