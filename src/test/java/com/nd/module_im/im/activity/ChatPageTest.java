package com.nd.module_im.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;

import java.util.concurrent.Callable;

import nd.sdp.android.im.ImTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/**
 * The chat page: typed text goes to the other user through the IM server, and their reply shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPageTest {
    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    @Test
    public void sendsTextAndShowsTheReply() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        ImTestSupport.signIn("1001");
        ActivityUtil.goChatActivity(RuntimeEnvironment.getApplication(), "2002", "", "Bob", false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        final ChatActivity page = controller.get();

        ((EditText) page.findViewById(R.id.etInput)).setText("see you at five");
        page.findViewById(R.id.btnSend).performClick();
        assertEquals("see you at five", server.items("/users/2002/messages").get(0).path("content").asText());
        assertEquals("", ((EditText) page.findViewById(R.id.etInput)).getText().toString());

        ObjectNode reply = StandInServer.JSON.createObjectNode().put("sender", "2002").put("content_type", "text/plain")
                .put("content", "fine").put("entity_type", 0).put("chatter", "1001");
        ImTestSupport.request("POST", "http://lbsim.platform.example:22200/conversations/p2p:1001/messages", reply);
        ImTestSupport.receive();
        final ListView list = (ListView) page.findViewById(R.id.lvMessages);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        assertEquals("1001: see you at five", list.getAdapter().getItem(0));
        assertEquals("2002: fine", list.getAdapter().getItem(1));
        assertTrue(page.findViewById(R.id.tvChatTitle) != null);
        controller.destroy();
    }
}
