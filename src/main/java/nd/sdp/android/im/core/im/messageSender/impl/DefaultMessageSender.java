package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageSender.IMessageSender;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * Sends a message that carries no file: it is marked sending, then goes to the IM server.
 */
public class DefaultMessageSender implements IMessageSender {
    @Override
    public void sendMessage(@NonNull SDPMessageImpl message, @NonNull ConversationImpl conv) {
        IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_SENDING, message, conv);
        _IMManager.instance.getCoreOperator().sendMessage(message);
    }
}
