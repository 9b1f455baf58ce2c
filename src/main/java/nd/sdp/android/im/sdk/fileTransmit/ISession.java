package nd.sdp.android.im.sdk.fileTransmit;

/**
 * A content service session that grants file transfers for a conversation.
 */
public interface ISession {
    String getSession();

    /** The content service path the conversation's files go under. */
    String getPath();
}
