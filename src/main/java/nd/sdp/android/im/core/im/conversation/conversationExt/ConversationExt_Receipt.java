/*
 * Keeps one message id, written as msg_id under the key RECEIPT; since only one entry of each kind
 * is kept, a newer receipt stored through the manager replaces the old one.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;

/**
 * The read receipt of a one-to-one conversation: the latest message the other user read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_Receipt extends ConversationExt implements IConversationExt_Receipt {
    @JsonProperty("msg_id")
    private long msgId;

    /**
     * For reading the stored JSON back, which then fills msgId.
     */
    public ConversationExt_Receipt() {
    }

    /**
     * Built from the message id a received receipt names.
     */
    public ConversationExt_Receipt(long msgId) {
        this.msgId = msgId;
    }

    @Override
    public String getKey() {
        return "RECEIPT";
    }

    @Override
    public long getMsgId() {
        return msgId;
    }
}
