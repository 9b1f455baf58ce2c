package nd.sdp.android.im.core.im.messageSender;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * Sends one kind of message of a conversation.
 */
public interface IMessageSender {
    void sendMessage(SDPMessageImpl message, ConversationImpl conv);
}
