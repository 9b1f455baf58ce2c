package nd.sdp.android.im.sdk.fileTransmit;

import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The uploads of each conversation's files: a file is uploading while a message carrying it is
 * being sent.
 */
public enum UploadManagerFactory {
    INSTANCE;

    /** The uploads of a conversation. */
    public interface IUploadManager {
        /** The message uploading the file at the path; null when none is. */
        ISDPMessage getUploadInfo(String path);
    }

    public IUploadManager getUploadManager(final String conversationId) {
        return new IUploadManager() {
            @Override
            public ISDPMessage getUploadInfo(String path) {
                IConversation conversation = _IMManager.instance.getConversation(conversationId);
                if (conversation == null || path == null) {
                    return null;
                }
                for (ISDPMessage message : conversation.getMessages(null, -1)) {
                    if (message instanceof BaseTransmitMessageImpl && message.getStatus() == MessageStatus.SEND_SENDING
                            && ((BaseTransmitMessageImpl) message).getFile() != null
                            && path.equals(((BaseTransmitMessageImpl) message).getFile().getLocalPath())) {
                        return message;
                    }
                }
                return null;
            }
        };
    }
}
