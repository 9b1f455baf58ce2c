/*
 * Loads one stored message and, when its content type is the system one, returns it rebuilt as a
 * SystemMessageImpl from its raw message; any other message comes back as stored.
 */
package nd.sdp.android.im.core.orm.messageDb;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Reads single stored messages.
 */
public final class MessageDao {
    private MessageDao() {
    }

    /** The stored message of the conversation with this local id, null when there is none. */
    public static ISDPMessage getMessageByLocalMsgId(String conversationId, String localMsgId) {
        try {
            SDPMessageImpl message = MessageDbOperator.get(conversationId, localMsgId);
            if (message != null && SystemMessageImpl.CONTENT_TYPE.equals(message.getContentType())) {
                SystemMessageImpl system = new SystemMessageImpl(message.getRawMessage());
                // The rebuilt object gets the conversation id and local id from the arguments and
                // the time from the stored row.
                system.setConversationId(conversationId);
                system.setLocalMsgId(localMsgId);
                system.setTime(message.getTime());
                return system;
            }
            return message;
        } catch (DbException e) {
            // A DbException becomes an IllegalStateException carrying the local id.
            throw new IllegalStateException("Failed to read message " + localMsgId, e);
        }
    }
}
