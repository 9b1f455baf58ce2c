/*
 * Checks two sending paths from user 1001 to 2002. A file message is uploaded first, and its
 * delivered content names the file and the dentry id the upload recorded. An associate "forward"
 * message is given a resource id before it goes out. Both sends wait for SEND_SUCCESS itself, not
 * for ImTestSupport.send, which stops at any status other than sending.
 */
package nd.sdp.android.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Message senders: a file message uploads its file under the conversation's entity group before
 * it goes out naming the stored entry; a multi-forward message first gets its resource.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSenderTest {
    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    @Test
    public void fileMessageGoesOutAfterItsUploadAndForwardAfterItsResource() throws Exception {
        final StandInServer server = ImTestSupport.startServer();
        ImTestSupport.signIn("1001");
        IConversation conversation = _IMManager.instance.getConversation("2002", EntityGroupType.P2P);
        // A real file in the app's cache dir gives the upload bytes to read from disk.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.txt");
        Files.write(file.toPath(), "the plan".getBytes(StandardCharsets.UTF_8));

        final BaseTransmitMessageImpl fileMessage = new BaseTransmitMessageImpl("file", new SDPFileImpl(file, "text/plain"));
        conversation.sendMessage(fileMessage);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fileMessage.getStatus() == MessageStatus.SEND_SUCCESS;
            }
        });
        // A file message's content is itself JSON, so the delivered content string is parsed a
        // second time.
        JsonNode delivered = StandInServer.JSON.readTree(server.items("/users/2002/messages").get(0).path("content").asText());
        assertEquals("plan.txt", delivered.path("name").asText());
        // The dentry id delivered equals the one the upload set on the message, showing the upload
        // finished before the message went out.
        assertEquals(fileMessage.getUploadFile().getDentryId(), delivered.path("dentry_id").asText());
        // Uploading under the conversation's entity group leaves the conversation with an entity
        // group id.
        assertNotNull(conversation.getEntityGroupId());

        final AssociateMessageImpl forward = new AssociateMessageImpl("forward", "[1,2]", null);
        conversation.sendMessage(forward);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return forward.getStatus() == MessageStatus.SEND_SUCCESS;
            }
        });
        // The resource id is set by the time the forward succeeds, and the forward is the second
        // message delivered to 2002.
        assertNotNull(forward.getRid());
        assertEquals(2, server.items("/users/2002/messages").size());
    }
}
