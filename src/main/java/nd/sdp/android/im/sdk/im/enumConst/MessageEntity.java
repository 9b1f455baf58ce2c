package nd.sdp.android.im.sdk.im.enumConst;

/**
 * Who stands behind a chatter uri. A plain number is a person; agents and public numbers carry
 * their kind as a prefix ("agent:", "psp:").
 */
public enum MessageEntity {
    PERSON(""), APP_AGENT("agent:"), PUBLIC_NUMBER("psp:");

    private final String prefix;

    MessageEntity(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }

    public static MessageEntity getType(String uri) {
        if (uri != null) {
            for (MessageEntity entity : values()) {
                if (!entity.prefix.isEmpty() && uri.startsWith(entity.prefix)) {
                    return entity;
                }
            }
        }
        return PERSON;
    }
}
