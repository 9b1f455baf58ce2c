package nd.sdp.android.im.sdk.im.conversation;

/**
 * Marks a conversation the user only listens to (sends nothing in) while it is valid.
 */
public interface IConversationExt_Listener extends IConversationExt {
    boolean isValid();
}
