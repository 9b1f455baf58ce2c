package nd.sdp.android.im.sdk.im.message;

/**
 * A message that is only text.
 */
public interface ITextMessage extends ISDPMessage {
    String getText();
}
