/*
 * Base sender for messages that carry a transferable file. sendMessage packs the message and saves
 * it to the search database once, tracked by the SAVE_DB extra. It fails fast without network,
 * then marks the message sending and hands it to sendWithFile. That step either sends through the
 * core operator or, when an attached file has not uploaded yet, builds an UploadEntity from the
 * file on the io scheduler. The entity goes to the shared upload buffer, whose proxy supplies the
 * upload observable. Subclasses override sendWithFile to change how the file or resource id is
 * obtained.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import nd.sdp.android.im.common.transmit.bean.UploadEntity;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.conversation.ConversationDbOperator;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageSender.IMessageSender;
import nd.sdp.android.im.core.orm.messageDb.MessageSearchDb;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroup;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroupCom;
import nd.sdp.android.im.core.utils.MD5ArithmeticUtils;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TransmitMessageSender implements IMessageSender {
    protected static final String TAG = "TransmitMessageSender";
    /**
     * Used as both extra key and value to mark a message already written to MessageSearchDb, so a
     * resend of the same message skips the save.
     */
    public static final String KEY = "SAVE_DB";

    public TransmitMessageSender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the conversation's entity group id, resolving it when empty. The P2P entity group
     * for the conversation id is looked up, and its numeric gid (for example 42 becomes "42") is
     * stored on the conversation and persisted. A missing group or a gid of 0 throws IMException,
     * so the lookup path yields a non-empty id or throws.
     */
    @Nullable
    final String ensureEntityGroupId(@NonNull ConversationImpl conv) throws Exception {
        String gid = conv.getEntityGroupId();
        if (TextUtils.isEmpty(gid)) {
            String convId = conv.getConversationId();
            P2PEntityGroup p2PEntityGroup = P2PEntityGroupCom.getP2PEntityGroupByConversation(convId);
            if (p2PEntityGroup == null || p2PEntityGroup.getGid() == 0) {
                throw new IMException("get entity group info failed:" + convId);
            }
            gid = p2PEntityGroup.getGid() + "";
            conv.setEntityGroupId(gid);
            ConversationDbOperator.saveOrUpdateConversation(conv);
        }
        return gid;
    }

    /**
     * Hashes the file only when no MD5 is set. Hashing failures are printed and leave the MD5
     * unset, and building the entity continues.
     */
    private void fillMd5(UploadEntity uploadEntity, File file) {
        if(TextUtils.isEmpty(uploadEntity.getMd5())){
            try {
                uploadEntity.setMd5(MD5ArithmeticUtils.getFileEncryptString(file));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An existing name is kept; otherwise the file's own name is used. Failing that, a random UUID
     * is used, followed by "." and the mime type when one is present.
     */
    private void fillFileName(UploadEntity uploadEntity, SDPFileImpl sdpFile) {
        if(TextUtils.isEmpty(uploadEntity.getFileName())){
            if(!TextUtils.isEmpty(sdpFile.getName())){
                uploadEntity.setFileName(sdpFile.getName());
            }else{
                String fileName = UUID.randomUUID().toString();
                String mimeType = sdpFile.getMimeType();
                if(!TextUtils.isEmpty(mimeType)){
                    fileName += "." + mimeType;
                }
                uploadEntity.setFileName(fileName);
            }
        }
    }

    /**
     * The work is deferred: nothing is read until subscription, which sendWithFile places on the
     * io scheduler. The entity id is the conversation's stored group id, not one resolved by
     * ensureEntityGroupId. Any exception while building the entity, including from a null file,
     * goes to onError.
     */
    @NonNull
    private Observable<UploadEntity> createUploadObservable(BaseTransmitMessageImpl message, @NonNull final ConversationImpl conv, final SDPFileImpl sdpFile) {
        return Observable.create(new Observable.OnSubscribe<UploadEntity>() {
            @Override
            public void call(Subscriber<? super UploadEntity> subscriber) {
                if (null == subscriber) {
                    return;
                }
                try {
                    UploadEntity uploadEntity = new UploadEntity();
                    uploadEntity.setEntityId(conv.getEntityGroupId());
                    uploadEntity.setAcl(sdpFile.getAcl());
                    uploadEntity.setBusId(sdpFile.getBid());
                    File file = sdpFile.getFile();
                    uploadEntity.setFile(file);
                    fillMd5(uploadEntity, file);
                    uploadEntity.setFileSize(file.length());
                    fillFileName(uploadEntity, sdpFile);
                    uploadEntity.setTotalLength(file.length());
                    uploadEntity.setMimeType(sdpFile.getMimeType());
                    uploadEntity.setContext("");
                    subscriber.onNext(uploadEntity);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * With no file, or a file whose message already reports upload success, the message goes
     * straight to the core operator. Otherwise only the upload is started here, on the io
     * scheduler, and the message is not sent by this method.
     */
    void sendWithFile(@NonNull final BaseTransmitMessageImpl message, @NonNull final ConversationImpl conv, SDPFileImpl fileImpl) {
        if(fileImpl == null){
            _IMManager.instance.getCoreOperator().sendMessage(message);
        }else {
            // Links the file back to its message before either branch runs.
            fileImpl.setMessage(message);
            if(message.isUploadSuccess()){
                _IMManager.instance.getCoreOperator().sendMessage(message);
            }else {
                RxJavaUtils.safeSubscribe(uploadFileTask(message, conv,fileImpl).subscribeOn(Schedulers.io()));
            }
        }

    }

    /**
     * Each emitted UploadEntity is offered to the singleton UploadTaskBufferManager together with
     * the message and conversation. flatMap swaps it for the returned proxy's observable, so
     * subscribers receive IUploadTaskInfo items from the buffered task.
     */
    Observable<IUploadTaskInfo> uploadFileTask(@NonNull final BaseTransmitMessageImpl message, @NonNull final ConversationImpl conv,SDPFileImpl fileImpl) {
        Observable<UploadEntity> observable = createUploadObservable(message, conv,fileImpl);
        return observable.flatMap(new Func1<UploadEntity, Observable<IUploadTaskInfo>>() {
            @Override
            public Observable<IUploadTaskInfo> call(UploadEntity uploadEntity) {
                UploadTaskProxy uploadTaskProxy = UploadTaskBufferManager.getInstance().offerUploadEntity(uploadEntity,message,conv);
                return uploadTaskProxy.getObservableUpload();
            }
        });
    }

    /**
     * Order matters here. Packing comes before the save, so the saved copy is taken after packing.
     * The SAVE_DB marker is added before saveMessage, so a later resend of the same message skips
     * the insert.
     */
    @Override
    public void sendMessage(@NonNull SDPMessageImpl message, @NonNull ConversationImpl conv) {
        Log.d("MessageSendOrderControl", "TransmitMessageSender:" + message.getMsgId());
        // pack
        message.packMessage();
        if(TextUtils.isEmpty(message.getExtraValue(KEY))){
            message.addExtValue(KEY,KEY,false);
            MessageSearchDb.saveMessage(message);
        }

        // validate
        if (!NetWorkUtils.isNetworkAvaiable(IMSDKGlobalVariable.getContext())) {
            // Without network the message is marked failed and notified, though it has already
            // been saved above.
            IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, message, conv);
            return;
        }
        // do send
        IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_SENDING, message, conv);
        // Picture keys are recorded before the upload or send starts.
        PictureKeyTableOperator.savePictureKey(message);
        SDPFileImpl fileImpl = message.getUploadFile();
        // The cast requires every message reaching this sender to be a BaseTransmitMessageImpl.
        sendWithFile((BaseTransmitMessageImpl) message, conv,fileImpl);
    }
}
