package nd.sdp.android.im.sdk.im.enumConst;

/**
 * Sending state of a message.
 */
public enum MessageStatus {
    SEND_SENDING, SEND_SUCCESS, SEND_FAIL, SEND_FORBIDDEN, SEND_DEL, UNREAD
}
