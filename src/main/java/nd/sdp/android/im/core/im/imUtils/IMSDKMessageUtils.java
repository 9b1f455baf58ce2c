package nd.sdp.android.im.core.im.imUtils;

import nd.sdp.android.im.core.im.bean.HistoryMsg;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.transmit_sdk.task.TaskPool;

/**
 * Helpers on messages of the IM core.
 */
public final class IMSDKMessageUtils {
    /** Extra value under which a message keeps the id of its file upload. */
    public static final String EXT_UPLOAD_TASK_ID = "upload_task_id";

    private IMSDKMessageUtils() {
    }

    /** The message a history record describes, in the given conversation. */
    public static SDPMessageImpl translateHistoryMsg(HistoryMsg msg, String conversationId, int entityGroupValue) {
        SDPMessageImpl message = SystemMessageImpl.CONTENT_TYPE.equals(msg.contentType)
                ? new SystemMessageImpl(msg.content) : new SDPMessageImpl(msg.contentType, msg.content);
        message.setConversationId(conversationId);
        message.setMsgId(msg.msgId);
        message.setSender(msg.sender);
        message.setTime(msg.time);
        message.setEntityGroupType(entityGroupValue);
        message.setStatus(MessageStatus.SEND_SUCCESS);
        message.setRead(true);
        return message;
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
