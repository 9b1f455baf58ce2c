/*
 * Drives the upload of one message's file. getObservableUpload first resolves the entity group id,
 * builds an upload task to "/entityId/fileName" grouped by the conversation, submits it, records
 * the task id on the message and returns the task's state stream. When the upload finishes, the
 * callback writes the stored entry id and md5 into the message's file, marks it uploaded so
 * isUploadSuccess holds, and sends the message to the IM server. A failure before submission marks
 * the message SEND_FAIL and comes back as an error Observable instead of a thrown exception.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import com.nd.smartcan.content.base.bean.Dentry;

import nd.sdp.android.im.common.transmit.bean.UploadEntity;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;
import rx.Observable;

/**
 * The upload of a message's file: once the file is stored (under the conversation's entity
 * group, fetched first when the conversation has none yet), the message names it and goes to the
 * IM server.
 */
class UploadTaskProxy {
    private final UploadEntity entity;
    private final BaseTransmitMessageImpl message;
    private final ConversationImpl conv;

    UploadTaskProxy(UploadEntity entity, BaseTransmitMessageImpl message, ConversationImpl conv) {
        this.entity = entity;
        this.message = message;
        this.conv = conv;
    }

    /** Starts the upload; emits its state as it goes. */
    Observable<IUploadTaskInfo> getObservableUpload() {
        String entityId = entity.getEntityId();
        try {
            // An empty id is handled like a missing one: the conversation's entity group id is
            // looked up through TransmitMessageSender, and any exception there ends the send.
            if (entityId == null || entityId.isEmpty()) {
                entityId = new TransmitMessageSender().ensureEntityGroupId(conv);
            }
        } catch (Exception e) {
            IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, message, conv);
            return Observable.error(e);
        }
        IUploadTask task = TransmitManager.taskBuilder(EnvironmentConfig.getProperty("IM_CHAT_SERVICE"))
                .forUpload()
                .doAfterUpload(new IDoAfterTransmit<Dentry>() {
                    @Override
                    public void doAfterTransmit(Dentry dentry) {
                        // Needs the message to carry a file; with the dentry id set,
                        // BaseTransmitMessageImpl.packMessage names the stored entry in the
                        // content.
                        message.getUploadFile().setDentryId(String.valueOf(dentry.getDentryId()));
                        message.getUploadFile().setMd5(entity.getMd5());
                        // Stored with save=false, so the uploaded flag is held in memory only and
                        // is not written to the database here.
                        message.addExtValue(BaseTransmitMessageImpl.EXT_UPLOADED, "true", false);
                        _IMManager.instance.getCoreOperator().sendMessage(message);
                    }
                })
                .quickTransmitBy(entity.getMd5())
                .fromPath(entity.getFile().getPath())
                .toPath("/" + entityId + "/" + entity.getFileName())
                .groupBy(conv.getConversationId())
                .build();
        try {
            // The id that submit returns is kept under EXT_UPLOAD_TASK_ID, again with save=false;
            // if submit throws, the message fails and no state stream is returned.
            message.addExtValue(IMSDKMessageUtils.EXT_UPLOAD_TASK_ID, task.submit(), false);
        } catch (Exception e) {
            IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, message, conv);
            return Observable.error(e);
        }
        return task.getBean().asObservable();
    }
}
