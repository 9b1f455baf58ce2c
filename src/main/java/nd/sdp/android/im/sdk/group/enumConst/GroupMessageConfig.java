package nd.sdp.android.im.sdk.group.enumConst;

/**
 * How the user takes a group's messages: received and notified, received quietly, or not received.
 */
public enum GroupMessageConfig {
    RECEIVE_AND_NOTIFY(0),
    RECEIVE_NOT_NOTIFY(1),
    NOT_RECEIVE(2);

    private final int value;

    GroupMessageConfig(int value) {
        this.value = value;
    }

    public int getIntValue() {
        return value;
    }

    /** The constant with this value; RECEIVE_AND_NOTIFY when none has it. */
    public static GroupMessageConfig getGroupMessageConfigByValue(int value) {
        for (GroupMessageConfig item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return RECEIVE_AND_NOTIFY;
    }
}
