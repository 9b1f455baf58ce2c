/*
 * Checks read receipts against a local test server in two tests. The first sends a one-to-one
 * text, subscribes to the view model's last-message read status and waits for it to report pending
 * (true) once the send succeeds. Posting the other user's receipt and receiving it must turn that
 * status false. It then posts a reply from the other user, opens the chat page and waits for a
 * receipt naming that reply in the other user's server inbox. The second creates a three-member
 * group, sends a message mentioning one member, posts that member's receipt and opens the group
 * chat until the message's "receipt" extra reads "1".
 */
package com.nd.module_im.im.viewmodel;

import static org.robolectric.Shadows.shadowOf;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;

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
    /**
     * Base of the IM service's paths; the receipt and message requests append conversation paths
     * to it.
     */
    private static final String IM = "http://lbsim.platform.example:22200";

    @After
    public void tearDown() {
        // Signing out after each test keeps one test's session from carrying into the next.
        ImTestSupport.signOut();
    }

    @Test
    public void aSentMessageIsPendingUntilReadAndAnOpenedChatIsReported() throws Exception {
        final StandInServer server = ImTestSupport.startServer();
        ImTestSupport.signIn("7701");
        IConversation conversation = _IMManager.instance.getConversation("7702", EntityGroupType.P2P);
        final ISDPMessage sent = MessageFactory.createTextMessage("lunch at one?").create();
        ImTestSupport.send(conversation, sent);
        // The reference holds the latest value pushed by the subscription so the polling callables
        // can read it; it starts null, so neither wait below passes before a first value arrives.
        final AtomicReference<Boolean> pending = new AtomicReference<>();
        // The subscription is kept so it can be ended once false is seen, before the chat page is
        // opened.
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
                // Both conditions must hold, so the pending state is seen on a message whose send
                // has succeeded before its receipt is posted.
                return sent.getStatus() == MessageStatus.SEND_SUCCESS && Boolean.TRUE.equals(pending.get());
            }
        });

        // The other user's app reports that the message is read.
        ObjectNode read = StandInServer.JSON.createObjectNode().put("sender", "7702").put("chatter", "7701");
        // The receipt names the sent message's id, with the other user as sender and the signed-in
        // user as chatter, as the other user's app would post it.
        read.putArray("msg_ids").add(sent.getMsgId());
        ImTestSupport.request("POST", IM + "/conversations/p2p:7701/receipts", read);
        // receive() is called so the signed-in client takes in what the server now holds, after
        // which the status should turn false.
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
        // The server's msg_id for the reply is kept so the receipt for it can be found in the
        // other user's inbox.
        final long answerId = ImTestSupport.request("POST", IM + "/conversations/p2p:7701/messages", answer).path("msg_id").asLong();
        ImTestSupport.receive();
        ActivityUtil.goChatActivity(RuntimeEnvironment.getApplication(), "7702", "", "Erin", false);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every inbox item is scanned; items lacking receipt_msg_id read as 0 through
                // path().asLong() rather than throwing.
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

    /** A group's chat page shows, on a message that mentions members, how many members have not read it. */
    @Test
    public void aGroupMessageCountsTheMembersWhoHaveNotReadIt() throws Exception {
        ImTestSupport.startServer();
        ObjectNode body = StandInServer.JSON.createObjectNode().put("gname", "Board").put("owner_uri", "7951")
                .put("request_policy", 0).put("invite_policy", 0);
        String groups = "https://im-group.platform.example/v0.2/groups";
        final long gid = ImTestSupport.request("POST", groups, body).path("gid").asLong();
        ObjectNode invite = StandInServer.JSON.createObjectNode();
        // Two members are invited besides the owner, so after one of them reads the message
        // exactly one remains unread.
        invite.putArray("uids").add("7952").add("7953");
        ImTestSupport.request("POST", groups + "/" + gid + "/members", invite);
        ImTestSupport.signIn("7951");
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return _IMManager.instance.getMyGroups().getLocalGroupByGid(gid) != null;
            }
        });
        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(gid), EntityGroupType.GROUP);
        final ISDPMessage sent = MessageFactory.createTextMessage("Finn, the agenda").create();
        // The at_uids extra marks the message as mentioning one member, the case in which the page
        // shows an unread count.
        sent.addExtValue("at_uids", "7952", false);
        // The send is started directly and its completion is awaited below, so the receipt posted
        // next names a message the server holds.
        conversation.sendMessage(sent);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent.getStatus() == MessageStatus.SEND_SUCCESS;
            }
        });
        // One of the two other members reads it.
        ObjectNode read = StandInServer.JSON.createObjectNode().put("sender", "7952").put("chatter", String.valueOf(gid));
        read.putArray("msg_ids").add(sent.getMsgId());
        ImTestSupport.request("POST", IM + "/conversations/" + conversation.getConversationId() + "/receipts", read);

        ActivityController<ChatActivity> chat = openGroupChat(gid);
        final IChatFragmentPresenter presenter = chat.get().getChatFragment().getPresenter();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The page's shown messages must include the sent one before the receipts are
                // asked for.
                return presenter.getSdpMessages().contains(sent);
            }
        });
        // The page asks for the receipts once its messages are in (a tip coming while it opens
        // can come first; the page is then told again here).
        presenter.afterGetMessages();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With two members besides the sender and one receipt in, the extra must read "1".
                return "1".equals(sent.getExtraValue("receipt"));
            }
        });
        chat.destroy();
    }

    /**
     * Starts the group's chat page through ActivityUtil and builds the started intent into a
     * set-up activity, as the one-to-one test does inline.
     */
    private static ActivityController<ChatActivity> openGroupChat(long gid) {
        ActivityUtil.goChatActivity(RuntimeEnvironment.getApplication(), String.valueOf(gid), "", "Board", true);
        return Robolectric.buildActivity(ChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }
}
