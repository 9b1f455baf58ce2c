package nd.sdp.android.im.core.orm.frame.exception;

/**
 * A failure of the local database. Unchecked: callers catch it where a failure matters to them.
 */
public class DbException extends RuntimeException {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
