package nd.sdp.android.im.sdk.im.message;

/**
 * A message the IM server sends to steer the client, shown in no chat.
 */
public interface IControlMessage extends ISDPMessage {
}
