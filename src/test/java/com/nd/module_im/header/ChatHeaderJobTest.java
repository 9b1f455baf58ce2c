/*
 * Checks the notification headers that AgentChatHeader and BurnGroupHeader build for new messages:
 * the content text, the intent that opens the chat, the large icon and the vibrate flag. build
 * subscribes to the header's observable, waits until it has emitted, and returns the last map
 * emitted. The first case is a one-to-one text that user 2002 posts to the server and the client
 * then receives. The second is a message sent into a department group made by
 * ConversationListJobTest.createDepartmentGroup. Each test signs out afterwards.
 */
package com.nd.module_im.header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.ConversationListJobTest;
import com.nd.module_im.notification.HeaderProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.ImTestSupport;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.functions.Action1;
import server.StandInServer;

/**
 * A new message's notification header: what it says, the chat it opens, the icon and vibration.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHeaderJobTest {
    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    /**
     * Emissions are gathered into a list and the test polls until one arrives, so the header may
     * be delivered after subscribe returns. The last element is taken in case more than one map
     * was emitted.
     */
    private static ArrayMap<String, Object> build(HeaderProvider header) throws Exception {
        final List<ArrayMap<String, Object>> built = new ArrayList<>();
        header.buildHeader(RuntimeEnvironment.getApplication()).subscribe(new Action1<ArrayMap<String, Object>>() {
            @Override
            public void call(ArrayMap<String, Object> map) {
                built.add(map);
            }
        });
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !built.isEmpty();
            }
        });
        return built.get(built.size() - 1);
    }

    @Test
    public void headersTellTheMessageAndOpenItsChat() throws Exception {
        ImTestSupport.startServer();
        ImTestSupport.signIn("1001");
        ObjectNode message = StandInServer.JSON.createObjectNode().put("sender", "2002").put("content_type", "text/plain")
                .put("content", "fine").put("entity_type", 0).put("chatter", "1001");
        ImTestSupport.request("POST", "http://lbsim.platform.example:22200/conversations/p2p:1001/messages", message);
        ImTestSupport.receive();
        IConversation p2p = _IMManager.instance.getConversation("2002", EntityGroupType.P2P);

        ArrayMap<String, Object> header = build(new AgentChatHeader(p2p.getLatestMessage()));
        // Only the ":fine" ending is pinned; what comes before the colon is not checked. The full
        // content is the failure message.
        assertTrue(header.get("content").toString(), header.get("content").toString().endsWith(":fine"));
        Intent chat = (Intent) header.get("intent");
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The intent must open ChatActivity on this exact conversation, passed under
        // KEY_CONVERSATION_ID.
        assertEquals(p2p.getConversationId(), chat.getStringExtra(ChatActivity.KEY_CONVERSATION_ID));
        assertTrue(header.get("large_icon") instanceof Bitmap);
        assertEquals(true, header.get("is_vibrate"));

        // a burn-after-reading group's message tells only the group and that one came
        Group group = ConversationListJobTest.createDepartmentGroup("Sales");
        // The group's conversation is looked up by its gid as a string, as a GROUP entity.
        IConversation groupChat = _IMManager.instance.getConversation(String.valueOf(group.getGid()), EntityGroupType.GROUP);
        groupChat.sendMessage(new SDPMessageImpl("text/plain", "the secret"));
        header = build(new BurnGroupHeader(groupChat.getLatestMessage()));
        // For this group the content is only the group name and a fixed phrase; the text sent,
        // "the secret", must not appear.
        assertEquals("Sales:sent a burn-after-reading message", header.get("content").toString());
        assertEquals(groupChat.getConversationId(), ((Intent) header.get("intent")).getStringExtra(ChatActivity.KEY_CONVERSATION_ID));
    }
}
