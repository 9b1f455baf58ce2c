/*
 * Sends a multi-forward message only after it has a resource id (rid). When the message has no
 * rid, it either uploads the attached file through the inherited upload task or, with no file,
 * fetches a forward resource on the io scheduler. It then re-enters sendMessage with that rid and
 * an upload extra. A message that already has a rid goes straight to the core operator.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.entityGroup.ForwardMessageResource;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MultiForwardMessageSender extends TransmitMessageSender {

    public MultiForwardMessageSender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs on the io thread from fetchResourceAndSend. A null resource marks the message failed
     * and notifies listeners. Otherwise the rid is copied onto the message, which must be an
     * AssociateMessageImpl or the cast throws.
     */
    private void sendWithResource(ForwardMessageResource resource, @NonNull SDPMessageImpl message, @NonNull ConversationImpl conv) {
        if (resource != null) {
            ((AssociateMessageImpl)message).setRid(resource.rid);
            message.addExtValue("upload","true", false);
            // Re-entering sendMessage repacks and marks the message sending. This time getRid is
            // non-empty, so sendWithFile takes the direct core-operator branch.
            sendMessage(message, conv);
        }else{
            IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL,message,conv);
        }
    }

    private void fetchResourceAndSend(@NonNull final SDPMessageImpl message,
                                      @NonNull final ConversationImpl conv){
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<ForwardMessageResource>() {
            @Override
            public void call(Subscriber<? super ForwardMessageResource> subscriber) {
                if (null == subscriber) {
                    return;
                }
                try {
                    // This blocking lookup is keyed by conversation type and id. Any exception
                    // from it or from the send that follows is passed to the subscriber's onError.
                    ForwardMessageResource resource = IMConversationTransmitManager.getInstance().fetchForwardResources(conv.getConvType(),conv.getConversationId());
                    sendWithResource(resource, message, conv);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()));
    }

    @Override
    void sendWithFile(@NonNull BaseTransmitMessageImpl message, @NonNull ConversationImpl conv, SDPFileImpl fileImpl) {
        // Every message routed to this sender must be an AssociateMessageImpl, or this cast
        // throws.
        AssociateMessageImpl associateMessage = (AssociateMessageImpl) message;
        if(TextUtils.isEmpty(associateMessage.getRid())){
            if(fileImpl != null){
                fileImpl.setMessage(message);
                RxJavaUtils.safeSubscribe(uploadFileTask(message, conv,fileImpl).subscribeOn(Schedulers.io()));
            }else {
                //need fetch resource id
                fetchResourceAndSend(message, conv);
            }

        }else {
            // A rid already exists, so no upload or resource fetch is needed before sending.
            _IMManager.instance.getCoreOperator().sendMessage(message);
        }
    }
}
