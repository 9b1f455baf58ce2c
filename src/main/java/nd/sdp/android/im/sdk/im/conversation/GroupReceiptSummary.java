package nd.sdp.android.im.sdk.im.conversation;

/**
 * How many members of a group have not read a message yet.
 */
public class GroupReceiptSummary {
    public long msgId;
    public int unreadCount;

    public GroupReceiptSummary(long msgId, int unreadCount) {
        this.msgId = msgId;
        this.unreadCount = unreadCount;
    }
}
