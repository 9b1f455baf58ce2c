package nd.sdp.android.im.sdk.im.conversation;

/**
 * A message of a group conversation that mentions the user: its id and sender.
 */
public class AtMeInfo {
    private long messageId;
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
    public boolean equals(Object other) {
        return other instanceof AtMeInfo && ((AtMeInfo) other).messageId == messageId
                && String.valueOf(senderUid).equals(String.valueOf(((AtMeInfo) other).senderUid));
    }

    @Override
    public int hashCode() {
        return (int) (messageId ^ (messageId >>> 32));
    }
}
