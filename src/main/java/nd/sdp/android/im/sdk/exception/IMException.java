package nd.sdp.android.im.sdk.exception;

/**
 * A failure of an IM SDK operation.
 */
public class IMException extends Exception {
    public IMException(String message) {
        super(message);
    }

    public IMException(String message, Throwable cause) {
        super(message, cause);
    }
}
