package nd.sdp.android.im.sdk.im.conversation;

/**
 * Extra information kept with a conversation (no-disturb setting, end time, ...), one of each kind.
 */
public interface IConversationExt {
    String getConversationId();
}
