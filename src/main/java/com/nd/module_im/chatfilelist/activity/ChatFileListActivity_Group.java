/*
 * Lists the names of the file messages in one conversation. start puts a gid and a conversation id
 * into the intent. onCreate looks the conversation up by that id through the IM manager and walks
 * the messages returned by getMessages(null, PAGE), keeping those whose content type maps to FILE.
 * It then shows them in a one-line list built in code rather than from a layout.
 */
package com.nd.module_im.chatfilelist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;

import java.util.ArrayList;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The files shared in a group: the file messages of the group's conversation, newest last.
 */
public class ChatFileListActivity_Group extends BaseIMCompatActivity {
    /**
     * These intent extra keys are shared by start and onCreate, so a caller that builds its own
     * intent must use the same strings.
     */
    private static final String KEY_GID = "gid";
    private static final String KEY_CONVERSATION_ID = "conversation_id";
    /** How many of the conversation's latest messages are looked through. */
    private static final int PAGE = 1000;

    public static void start(Context context, long gid, String conversationId) {
        Intent intent = new Intent(context, ChatFileListActivity_Group.class);
        intent.putExtra(KEY_GID, gid);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.im_chat_group_share);
        ArrayList<String> files = new ArrayList<>();
        IConversation conversation = _IMManager.instance.getConversation(getIntent().getStringExtra(KEY_CONVERSATION_ID));
        // A null conversation leaves files empty, so the page shows an empty list instead of
        // failing.
        if (conversation != null) {
            for (ISDPMessage message : conversation.getMessages(null, PAGE)) {
                // The type is matched through ContentType.getTypeByString on the raw content-type
                // string. A FILE message that is not an IFileMessage is still listed, but as its
                // raw message text instead of a file name.
                if (ContentType.getTypeByString(message.getContentType()) == ContentType.FILE) {
                    files.add(message instanceof IFileMessage ? ((IFileMessage) message).getFile().getName() : message.getRawMessage());
                }
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, files));
        setContentView(list);
    }
}
