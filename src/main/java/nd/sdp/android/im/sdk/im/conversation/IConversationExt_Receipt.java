package nd.sdp.android.im.sdk.im.conversation;

/**
 * The read receipt of a one-to-one conversation: the id of the latest message the other side read.
 */
public interface IConversationExt_Receipt extends IConversationExt {
    long getMsgId();
}
