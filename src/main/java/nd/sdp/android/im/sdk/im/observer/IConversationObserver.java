package nd.sdp.android.im.sdk.im.observer;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Told of what happens to the messages of one conversation.
 */
public interface IConversationObserver extends IMessageOperations {
    void onStatusChanged(ISDPMessage message);

    void onReceiveMessage(List<MessageOperation> messageOperations);

    void onDeleteMessage(ISDPMessage message);

    void onRecallMessage(ISDPMessage message);
}
