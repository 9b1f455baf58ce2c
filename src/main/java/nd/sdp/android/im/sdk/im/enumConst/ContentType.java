package nd.sdp.android.im.sdk.im.enumConst;

/**
 * Kind of a message's content, as its content type names it.
 */
public enum ContentType {
    TEXT("text/plain"), PICTURE("image/"), AUDIO("audio/"), VIDEO("video/"), FILE("file"), SYSTEM("system/json"),
    UNKNOWN("");

    private final String prefix;

    ContentType(String prefix) {
        this.prefix = prefix;
    }

    /** The kind whose name starts the content type; UNKNOWN when none does. */
    public static ContentType getTypeByString(String contentType) {
        if (contentType != null) {
            for (ContentType type : values()) {
                if (type != UNKNOWN && contentType.startsWith(type.prefix)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }
}
