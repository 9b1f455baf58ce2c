package nd.sdp.android.im.sdk.im.conversation;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * A group conversation: the read receipts of its messages.
 */
public interface IConversation_GRP extends IConversation {
    /** The receipts known for the messages, each with the messages it is about. */
    Observable<Map<GroupReceiptSummary, List<ISDPMessage>>> getConvMsgReceiptSummary(List<ISDPMessage> messages);

    /** Asks the IM server for the receipts of the messages; completes when they are known. */
    Observable<Void> queryMessageReceiptSummary(List<ISDPMessage> messages);

    void queryMessageReceiptSummary(ISDPMessage message);
}
