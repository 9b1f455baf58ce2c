/*
 * Starts the IM test server, binds CoreService through a Binder that only forwards transactions,
 * signs in user 1001 and waits until the service reports Online. It then sends a message to
 * conversation 2002 and inspects it through the AIDL calls, puts a second message into
 * SEND_SENDING by hand, deletes it, and finally signs out to see the status fall to Offline.
 * ImTestSupport owns the server and the session, and the @After sign-out ends a session that a
 * failing test left open.
 */
package com.nd.sdp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.nd.sdp.core.aidl.ICoreLayerOperator;

import java.util.concurrent.Callable;

import nd.sdp.android.im.ImTestSupport;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The IM core service: a client bound to it asks, through the AIDL proxy and the stub's
 * transactions, for the IM connection's state and for the sending state of the signed-in user's
 * messages, and drops a message that is still sending.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceJobTest {
    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    /** The service's binder as another process sees it: no local interface, only transactions. */
    private static ICoreLayerOperator bindRemote() {
        // onBind on the created service returns the stub whose transact runs the service's own
        // code.
        final IBinder service = Robolectric.buildService(CoreService.class).create().get().onBind(new Intent());
        // A plain Binder has no local interface attached, so asInterface returns a Proxy and every
        // call is marshalled through Parcels as it would be across processes.
        return ICoreLayerOperator.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // The forwarded transaction reaches the stub's onTransact, which unparcels the
                // arguments and runs the call.
                return service.transact(code, data, reply, flags);
            }
        });
    }

    @Test
    public void boundClientReadsConnectionAndSendingStateAndDropsSendingMessage() throws Exception {
        ImTestSupport.startServer();
        final ICoreLayerOperator core = bindRemote();
        ImTestSupport.signIn("1001");
        // The connection comes up asynchronously, so the test polls until the service reports
        // Online.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return core.getConnectionStatus() == IMConnectionStatus.Online.getValue();
            }
        });

        ConversationImpl conversation = (ConversationImpl) _IMManager.instance.getConversation("2002", EntityGroupType.P2P);
        SDPMessageImpl sent = new SDPMessageImpl("text/plain", "hello");
        assertTrue(ImTestSupport.send(conversation, sent));
        // A sent message has left the sending state, so isMessageSending is false and the status
        // equals SEND_SUCCESS by ordinal.
        assertFalse(core.isMessageSending(sent));
        assertEquals(MessageStatus.SEND_SUCCESS.ordinal(), core.getMessageSendStatus(sent.getLocalMsgID()));
        // Deleting a message that is no longer sending leaves it in the conversation, so one
        // message remains.
        core.deleteSendingMessage(sent);
        assertEquals(1, conversation.getMessages(null, -1).size());

        // A message as a sender holds it before the IM server has taken it.
        SDPMessageImpl sending = new SDPMessageImpl("text/plain", "on its way");
        // The conversation id is set first so the message belongs to the conversation it is added
        // to.
        sending.setConversationId(conversation.getConversationId());
        conversation.addMessage(sending, true);
        // The status is set to SEND_SENDING directly, with no round trip to the IM server, so the
        // message stays in that state.
        IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_SENDING, sending, conversation);
        assertTrue(core.isMessageSending(sending));
        assertEquals(MessageStatus.SEND_SENDING.ordinal(), core.getMessageSendStatus(sending.getLocalMsgID()));
        core.deleteSendingMessage(sending);
        // The sending message was removed, so the count is still one: the sent message from
        // before.
        assertEquals(1, conversation.getMessages(null, -1).size());
        assertFalse(core.isMessageSending(sending));
        // Once the message is gone the service has no state for its id and answers STATUS_UNKNOWN.
        assertEquals(MessageOperator.STATUS_UNKNOWN, core.getMessageSendStatus(sending.getLocalMsgID()));
        // A null message gets false, not an error.
        assertFalse(core.isMessageSending(null));

        ImTestSupport.signOut();
        assertEquals(IMConnectionStatus.Offline.getValue(), core.getConnectionStatus());
    }
}
