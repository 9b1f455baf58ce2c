package nd.sdp.android.im.sdk.im.observer;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Told of the IM SDK's connection to the IM server and of its messages.
 */
public interface IIMObserver {
    void onIMConnectionStatusChanged(IMConnectionStatus status);

    void onForceOffLine();

    void onMessageReceived(ISDPMessage message);

    void onMessageSend(ISDPMessage message);

    void onMessageDeleted(ISDPMessage message, String conversationId);

    void onMessageRecalled(ISDPMessage message);
}
