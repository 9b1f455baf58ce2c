package com.nd.sdp.core;

import com.nd.sdp.core.aidl.BaseSdpMessage;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The core service's view of the messages that the IM SDK's senders are sending: a message handed
 * across is found by its local id among its conversation's messages.
 */
class MessageOperator {
    /** What {@link #getMessageSendStatus} answers for a message that no conversation holds. */
    static final int STATUS_UNKNOWN = -1;

    private static SDPMessageImpl find(IConversation conversation, String localMsgId) {
        if (conversation == null || localMsgId == null) {
            return null;
        }
        for (ISDPMessage message : conversation.getMessages(null, -1)) {
            if (message instanceof SDPMessageImpl && localMsgId.equals(message.getLocalMsgID())) {
                return (SDPMessageImpl) message;
            }
        }
        return null;
    }

    private static SDPMessageImpl find(BaseSdpMessage message) {
        return message == null ? null
                : find(_IMManager.instance.getConversation(message.getConversationId()), message.getLocalMsgID());
    }

    boolean isMessageSending(BaseSdpMessage message) {
        SDPMessageImpl found = find(message);
        return found != null && found.getStatus() == MessageStatus.SEND_SENDING;
    }

    /** The {@link MessageStatus} ordinal of the message with this local id, in any conversation. */
    int getMessageSendStatus(String tid) {
        for (IConversation conversation : _IMManager.instance.getAllConversations()) {
            SDPMessageImpl found = find(conversation, tid);
            if (found != null) {
                return found.getStatus().ordinal();
            }
        }
        return STATUS_UNKNOWN;
    }

    /** Drops a message that is still sending (and its file upload) from its conversation. */
    void deleteSendingMessage(BaseSdpMessage message) {
        SDPMessageImpl found = find(message);
        if (found == null || found.getStatus() != MessageStatus.SEND_SENDING) {
            return;
        }
        IMSDKMessageUtils.removeTransmittingTask(found);
        IConversation conversation = _IMManager.instance.getConversation(found.getConversationId());
        if (conversation instanceof ConversationImpl) {
            ((ConversationImpl) conversation).deleteMessage(found);
        }
    }
}
