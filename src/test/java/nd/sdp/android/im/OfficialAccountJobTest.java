/*
 * Runs three jobs for signed-in user 1001 against StandInServer. OA_SUBSCRIBE and OA_UNSUBSCRIBE
 * system messages, put in the user's inbox and pulled by receive, add and then remove official
 * account 5005 from the PSP cache, along with its conversation. NoDisturbManager sets group:7 to
 * no-disturb, stores it on the server and tells its observers. AgentUserManager fetches an agent's
 * details synchronously. The cache and observer changes come from background work, so the test
 * waits on them with ImTestSupport.await.
 */
package nd.sdp.android.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.core.agent.AgentUserManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Official accounts, no-disturb and agents: subscribing to an official account (its system
 * message) opens its conversation and lists it, unsubscribing drops both; a conversation is set to
 * no-disturb on the server; an agent's details are fetched and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialAccountJobTest {
    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    /**
     * Queues a system/json message from sender "0" under 1001's messages. The body travels as a
     * string in content, where the command is read from, and the next receive delivers it.
     */
    private static void pushSystemMessage(StandInServer server, String conversationId, ObjectNode body) {
        ObjectNode message = StandInServer.JSON.createObjectNode().put("conv_id", conversationId).put("sender", "0")
                .put("content_type", "system/json").put("content", body.toString()).put("entity_type", 0);
        server.add("/users/1001/messages", message);
    }

    @Test
    public void subscribedAccountIsListedUntilUnsubscribedAndSettingsAreKept() throws Exception {
        final StandInServer server = ImTestSupport.startServer();
        ImTestSupport.signIn("1001");
        // The account's record on the server is where the name "News" checked below comes from,
        // and its type SUB makes it match TYPE_SUB.
        server.put("/v1.8/official_accounts/5005", StandInServer.JSON.createObjectNode().put("psp_id", 77)
                .put("uri", 5005).put("conv_id", "psp:5005").put("type", "SUB").put("psp_name", "News"));

        ObjectNode subscribe = StandInServer.JSON.createObjectNode().put("cmd", "OA_SUBSCRIBE").put("oa_id", 5005);
        subscribe.putObject("psp").put("conv_id", "psp:5005").put("uri", "5005");
        pushSystemMessage(server, "psp:5005", subscribe);
        ImTestSupport.receive();
        // Waits until exactly one subscribed account is cached.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PspCacheManager.getInstance().getPspByTag(OfficialAccountType.TYPE_SUB).size() == 1;
            }
        });
        assertEquals("News", PspCacheManager.getInstance().getAllPsp().get(0).getPsp_name());
        // Subscribing also opened the account's conversation.
        assertNotNull(_IMManager.instance.getConversation("psp:5005"));

        pushSystemMessage(server, "psp:5005", StandInServer.JSON.createObjectNode().put("cmd", "OA_UNSUBSCRIBE").put("oa_id", 5005));
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PspCacheManager.getInstance().getAllPsp().isEmpty();
            }
        });
        // Unsubscribing emptied the cache and removed the conversation, so lookup gives null.
        assertNull(_IMManager.instance.getConversation("psp:5005"));

        final List<String> quiet = new ArrayList<>();
        // Records only conversations switched to no-disturb.
        NoDisturbManager.INSTANCE.addNoDisturbObserver(new INoDisturbObserver() {
            @Override
            public void onNoDisturbStatusChanged(String conversationId, boolean isNoDisturb) {
                if (isNoDisturb) {
                    quiet.add(conversationId);
                }
            }
        });
        assertFalse(NoDisturbManager.INSTANCE.isNoDisturb("group:7"));
        // setNoDisturb answers true and the local state changes at once, while the observer is
        // told later, hence the wait below.
        assertTrue(NoDisturbManager.INSTANCE.setNoDisturb("group:7", true));
        assertTrue(NoDisturbManager.INSTANCE.isNoDisturb("group:7"));
        // The server stores 1 under the user and conversation.
        assertEquals(1, server.get("/users/1001/no_disturb/group:7").path("no_disturb").asInt());
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return quiet.contains("group:7");
            }
        });

        server.put("/v0.2/api/agents/users/agent:9", StandInServer.JSON.createObjectNode().put("uri", "agent:9")
                .put("agent", "Helpdesk"));
        // Fetched on the calling thread from the agent record put just above; the name comes from
        // its "agent" field.
        AgentUser agent = AgentUserManager.getAgentUserSync("agent:9");
        assertEquals("Helpdesk", agent.getAgent());
        // MessageEntity.getType classifies the uri agent:9 as APP_AGENT.
        assertEquals(MessageEntity.APP_AGENT, MessageEntity.getType("agent:9"));
    }
}
