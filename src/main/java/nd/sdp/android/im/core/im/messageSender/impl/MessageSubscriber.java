/*
 * Base Rx subscriber bound to one outgoing message and its conversation. Subclasses handle each
 * emitted value in onNextMessage, while any error marks the message SEND_FAIL and notifies the
 * conversation; completion does nothing, so the status stays as it was.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import rx.Subscriber;

/**
 * Waits, for a message being sent, on something the sending needs; when that fails, the message
 * is marked failed.
 */
abstract class MessageSubscriber<T> extends Subscriber<T> {
    private final ConversationImpl conv;
    private final SDPMessageImpl message;

    MessageSubscriber(ConversationImpl conv, SDPMessageImpl message) {
        this.conv = conv;
        this.message = message;
    }

    protected abstract void onNextMessage(T value);

    @Override
    public void onNext(T value) {
        onNextMessage(value);
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable itself is dropped here; only the status change goes out.
        IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, message, conv);
    }

    @Override
    public void onCompleted() {
    }
}
