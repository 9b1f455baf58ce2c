/*
 * Drives messaging end to end against StandInServer with user 1001 signed in and a P2P
 * conversation with 2002. One test sends two messages and feeds recall replies through a subclass
 * of the core recall handler. It checks the recall flag on the message, in the message database
 * and at the dispatcher's recall listeners. The other test sends Chinese text and receives a
 * reply, then searches words from both locally and on the server. Each test signs out afterwards
 * so the next sign-in starts from no user.
 */
package nd.sdp.android.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.core.crossprocess.notification.BaseRecallMsgNotificationProcessor;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Messages: a message sent and one received in a conversation are found by a search of the
 * local index (Chinese text split into words) and by a search on the message history server; a
 * recall reply marks the recalled message and reaches the observers.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {
    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    /**
     * Builds a local-index search, or a server search when fromServer is set, and blocks the
     * caller until the first result is emitted.
     */
    private static List<ISearchedMessage> search(boolean fromServer, String keyword) {
        ISearchResult result = (fromServer ? _IMManager.instance.getSearchBuilder().fromServer()
                : _IMManager.instance.getSearchBuilder()).search(keyword).toBlocking().first();
        return result.getSearchedMessageList();
    }

    /** The IM core's handler of recall replies, as the cross-process notification layer makes it. */
    private static class RecallReply extends BaseRecallMsgNotificationProcessor {
        RecallReply() {
            super(RuntimeEnvironment.getApplication(), null, 1);
        }

        /**
         * A non-null error is a failed recall: the timeout code below ends as RECALL_TIMEOUT. A
         * null error is a successful one.
         */
        void reply(SDPMessageImpl message, String error) {
            onRecallMessageResponse(message, error);
        }
    }

    @Test
    public void recallReplyMarksTheMessageAndTellsItsObservers() throws Exception {
        ImTestSupport.startServer();
        ImTestSupport.signIn("1001");
        IConversation conversation = _IMManager.instance.getConversation("2002", EntityGroupType.P2P);
        final List<ISDPMessage> recalled = new ArrayList<>();
        // Registered before either reply, so both recall outcomes are counted.
        MessageDispatcher.instance.addRecallListener(new MessageDispatcher.IMessageRecallListener() {
            @Override
            public void onMessageRecalled(ISDPMessage message) {
                recalled.add(message);
            }
        });
        SDPMessageImpl late = new SDPMessageImpl("text/plain", "too late");
        // send returns only once the message has left SEND_SENDING, so the recall reply concerns a
        // message that has already gone out.
        ImTestSupport.send(conversation, late);
        new RecallReply().reply(late, "IMCORE/DISP_RECALL_MSG_TIMEOUT");
        assertEquals(RecallFlag.RECALL_TIMEOUT.getValue(), late.getRecallFlag());

        SDPMessageImpl message = new SDPMessageImpl("text/plain", "oops");
        ImTestSupport.send(conversation, message);
        // The text set here is what the successful reply stores under the "recall" extra value,
        // checked below.
        message.setRecallMsg("recalled");
        new RecallReply().reply(message, null);
        assertEquals(RecallFlag.RECALL_SUCCESS.getValue(), message.getRecallFlag());
        assertEquals("recalled", message.getExtraValue("recall"));
        // Two entries: the timed-out recall and the successful one both reach the listener.
        assertEquals(2, recalled.size());
        // Read back from the message database by conversation and local id, showing the success
        // reply saved the flag and did not only change the object.
        assertEquals(RecallFlag.RECALL_SUCCESS.getValue(),
                MessageDbOperator.get(conversation.getConversationId(), message.getLocalMsgID()).getRecallFlag());
    }

    @Test
    public void sentAndReceivedMessagesAreFoundLocallyAndOnTheServer() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        ImTestSupport.signIn("1001");
        IConversation conversation = _IMManager.instance.getConversation("2002", EntityGroupType.P2P);
        // The text has no spaces, so finding "开会" locally depends on the index splitting Chinese
        // text into words.
        SDPMessageImpl sent = new SDPMessageImpl("text/plain", "明天下午开会");
        assertTrue(ImTestSupport.send(conversation, sent));
        assertEquals(MessageStatus.SEND_SUCCESS, sent.getStatus());
        // The server keeps delivered messages per receiver; the first item under 2002 is this
        // text.
        assertEquals("明天下午开会", server.items("/users/2002/messages").get(0).path("content").asText());

        ObjectNode reply = StandInServer.JSON.createObjectNode().put("sender", "2002").put("content_type", "text/plain")
                .put("content", "项目报告写好了").put("entity_type", 0).put("chatter", "1001");
        // Posted as 2002's own app would, to conversation p2p:1001; receive then pulls it into the
        // SDK.
        ImTestSupport.request("POST", "http://lbsim.platform.example:22200/conversations/p2p:1001/messages", reply);
        ImTestSupport.receive();
        // Two messages, the sent one and the received one, and only the received one counts as
        // unread.
        assertEquals(2, conversation.getMessages(null, 10).size());
        assertEquals(1, conversation.getUnreadMessageAmount());

        // Indexing runs in the background, so the test waits until the received word is found
        // before the other searches.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search(false, "报告").size() == 1;
            }
        });
        ISearchedMessage found = search(false, "开会").get(0);
        assertEquals(conversation.getConversationId(), found.getConversationId());
        assertEquals("2002", found.getChatterUri());
        // A word in neither message finds nothing.
        assertEquals(0, search(false, "周末").size());

        // The server result carries the server's conversation id p2p:1001 and is marked as coming
        // from the server.
        List<ISearchedMessage> onServer = search(true, "报告");
        assertEquals(1, onServer.size());
        assertEquals("p2p:1001", onServer.get(0).getConversationId());
        assertTrue(onServer.get(0).isFromServer());
    }
}
