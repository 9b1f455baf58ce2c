/*
 * Jackson binding of one mention ("msg_id", "sender") with value equality, so the same mention can
 * be recognised in lists and hash sets.
 */
package nd.sdp.android.im.sdk.im.conversation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A message that mentions the user: its id and sender; two are the same mention when both match.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AtMeInfo {
    @JsonProperty("msg_id")
    private long messageId;
    @JsonProperty("sender")
    private String senderUid;

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AtMeInfo)) {
            return false;
        }
        AtMeInfo other = (AtMeInfo) o;
        // Both the id and the sender must match. Two null senders count as equal, so a mention
        // without a sender still matches its duplicate.
        return messageId == other.messageId
                && (senderUid == null ? other.senderUid == null : senderUid.equals(other.senderUid));
    }

    @Override
    public int hashCode() {
        // Only the id is hashed, which keeps equal mentions in one bucket. For id 4294967297
        // (0x100000001) the halves XOR to 0x100000000, which casts to hash 0.
        return (int) (messageId ^ (messageId >>> 32));
    }
}
