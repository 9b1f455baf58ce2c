package nd.sdp.android.im.sdk.group.enumConst;

/**
 * Who may invite users into a group: only its managers, or every member.
 */
public enum GroupInvitePolicy {
    ONLY_MANAGER(0),
    ALL_MEMBER(1);

    private final int value;

    GroupInvitePolicy(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The constant with this value; ONLY_MANAGER when none has it. */
    public static GroupInvitePolicy forValue(int value) {
        for (GroupInvitePolicy item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return ONLY_MANAGER;
    }
}
