package nd.sdp.android.im.sdk.im.message;

/**
 * The IM server's answer to a request to store messages on it: its error code (0 for none) and
 * what it says of the error.
 */
public interface IControlMessage_UploadToServerResponse extends IControlMessage {
    int getErrorCode();

    String getErrorDesc();
}
