package com.nd.module_im.im.viewmodel;

import static org.robolectric.Shadows.shadowOf;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.activity.ChatActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import nd.sdp.android.im.ImTestSupport;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rx.Subscription;
import rx.functions.Action1;
import server.StandInServer;

/**
 * Read receipts of one-to-one chats: a message sent stays pending in the conversation list until
 * the other user's receipt comes; opening a chat sends the receipt of what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadReceiptJobTest {
    private static final String IM = "http://lbsim.platform.example:22200";

    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    @Test
    public void aSentMessageIsPendingUntilReadAndAnOpenedChatIsReported() throws Exception {
        final StandInServer server = ImTestSupport.startServer();
        ImTestSupport.signIn("7701");
        IConversation conversation = _IMManager.instance.getConversation("7702", EntityGroupType.P2P);
        final ISDPMessage sent = MessageFactory.createTextMessage("lunch at one?").create();
        conversation.sendMessage(sent);
        final AtomicReference<Boolean> pending = new AtomicReference<>();
        Subscription status = new P2PConversationViewModel(conversation, "7702").getLastMessageReadStatus(
                RuntimeEnvironment.getApplication(), 0).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean value) {
                pending.set(value);
            }
        });
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent.getStatus() == MessageStatus.SEND_SUCCESS && Boolean.TRUE.equals(pending.get());
            }
        });

        // The other user's app reports that the message is read.
        ImTestSupport.request("POST", IM + "/conversations/p2p:7701/receipts", StandInServer.JSON.createObjectNode()
                .put("sender", "7702").put("chatter", "7701").put("msg_id", sent.getMsgId()));
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Boolean.FALSE.equals(pending.get());
            }
        });
        status.unsubscribe();

        // The answer, read in the chat page: the other user gets its receipt.
        ObjectNode answer = StandInServer.JSON.createObjectNode().put("content_type", "text/plain").put("content", "sure")
                .put("sender", "7702").put("entity_type", 0).put("chatter", "7701");
        final long answerId = ImTestSupport.request("POST", IM + "/conversations/p2p:7701/messages", answer).path("msg_id").asLong();
        ImTestSupport.receive();
        ActivityUtil.goChatActivity(RuntimeEnvironment.getApplication(), "7702", "", "Erin", false);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (JsonNode item : server.items("/users/7702/messages")) {
                    if (item.path("receipt_msg_id").asLong() == answerId) {
                        return true;
                    }
                }
                return false;
            }
        });
        chat.destroy();
    }
}
