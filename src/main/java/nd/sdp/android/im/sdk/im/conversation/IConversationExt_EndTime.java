package nd.sdp.android.im.sdk.im.conversation;

/**
 * The time (milliseconds) until which a conversation's latest article shows its ads.
 */
public interface IConversationExt_EndTime extends IConversationExt {
    long getEndTime();

    /** Whether the end time is still to come. */
    boolean isValid();
}
