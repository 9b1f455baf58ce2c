package com.nd.module_im.common.helper;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Keeps what the IM pages list beside the chat in step with deleted messages: a deleted or
 * recalled picture leaves the conversation's picture list.
 */
public final class ChatMessageHelper {
    private ChatMessageHelper() {
    }

    public static void onMessageDeleted(ISDPMessage message) {
        if (message instanceof SDPMessageImpl) {
            PictureKeyTableOperator.deletePictureKey((SDPMessageImpl) message, message.getConversationId(), true);
        }
    }

    /** The conversation's pictures went with its messages (the SDK dropped them). */
    public static void onAllMessagesDeleted() {
    }
}
