package nd.sdp.android.im.core.im.imUtils;

import nd.sdp.android.im.core.im.bean.HistoryMsg;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.FileMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.transmit_sdk.task.TaskPool;

/**
 * Helpers on messages of the IM core.
 */
public final class IMSDKMessageUtils {
    /** Extra value under which a message keeps the id of its file upload. */
    public static final String EXT_UPLOAD_TASK_ID = "taskId_upload";

    private IMSDKMessageUtils() {
    }

    /** The message a history record describes, in the given conversation. */
    public static SDPMessageImpl translateHistoryMsg(HistoryMsg msg, String conversationId, int entityGroupValue) {
        SDPMessageImpl message = newMessage(msg.contentType, msg.content);
        message.setConversationId(conversationId);
        message.setMsgId(msg.msgId);
        message.setSender(msg.sender);
        message.setTime(packTime(msg.time));
        message.setEntityGroupType(entityGroupValue);
        message.setStatus(MessageStatus.SEND_SUCCESS);
        message.setRead(true);
        return message;
    }

    /**
     * A message's time as the IM keeps it: the seconds of the server's time (milliseconds) in the
     * high 32 bits, the milliseconds within that second in the low ones, so order is kept.
     */
    public static long packTime(long millis) {
        return ((millis / 1000) << 32) | (millis % 1000);
    }

    /** A message of the kind its content type names, holding the content. */
    public static SDPMessageImpl newMessage(String contentType, String content) {
        if (SystemMessageImpl.CONTENT_TYPE.equals(contentType)) {
            return new SystemMessageImpl(content);
        }
        if (TextMessageImpl.CONTENT_TYPE.equals(contentType)) {
            return new TextMessageImpl(content);
        }
        if (FileMessageImpl.CONTENT_TYPE.equals(contentType)) {
            return new FileMessageImpl(content);
        }
        if (ContentType.getTypeByString(contentType) == ContentType.PICTURE) {
            return new PictureMessageImpl(contentType, content);
        }
        if (ContentType.getTypeByString(contentType) == ContentType.AUDIO
                || ContentType.getTypeByString(contentType) == ContentType.VIDEO) {
            return new BaseTransmitMessageImpl(contentType, content);
        }
        return new SDPMessageImpl(contentType, content);
    }

    /** Sets the message's status, stores it and tells its conversation's observers. */
    public static void setStatusAndNotify(MessageStatus status, SDPMessageImpl message, ConversationImpl conv) {
        message.setStatus(status);
        try {
            MessageDbOperator.saveOrUpdate(message);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (conv != null) {
            conv.notifyStatusChanged(message);
        }
    }

    /** Drops the file upload the message started, if any. */
    public static void removeTransmittingTask(SDPMessageImpl message) {
        String taskId = message.getExtraValue(EXT_UPLOAD_TASK_ID);
        if (taskId != null) {
            TaskPool.INSTANCE.removeTask(taskId);
        }
    }
}
