/*
 * Single shared point that wraps an upload entity, its message and its conversation into an
 * UploadTaskProxy. Each call builds a new proxy and keeps no record of it, so nothing is queued or
 * reused here.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import nd.sdp.android.im.common.transmit.bean.UploadEntity;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;

/**
 * Hands out the uploads of message files.
 */
final class UploadTaskBufferManager {
    private static final UploadTaskBufferManager instance = new UploadTaskBufferManager();

    private UploadTaskBufferManager() {
    }

    static UploadTaskBufferManager getInstance() {
        return instance;
    }

    UploadTaskProxy offerUploadEntity(UploadEntity entity, BaseTransmitMessageImpl message, ConversationImpl conv) {
        return new UploadTaskProxy(entity, message, conv);
    }
}
