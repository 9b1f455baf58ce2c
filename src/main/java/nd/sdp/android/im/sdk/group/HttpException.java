package nd.sdp.android.im.sdk.group;

/**
 * A refusal of the group server: its error code (4001 no privilege, 4003 group full, ...).
 */
public class HttpException extends Exception {
    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
