package nd.sdp.android.im.sdk.im.conversation;

import rx.Observable;

/**
 * A one-to-one conversation, whose read receipts come from the other side.
 */
public interface IConversation_P2P extends IConversation {
    /** Emits each read receipt the conversation gets. */
    Observable<IConversationExt_Receipt> getReceiptObservable();
}
