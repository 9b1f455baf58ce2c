package nd.sdp.android.im.sdk.group.enumConst;

/**
 * Who may join a group: anyone, those the owner approves, nobody, or those who pass the advanced check.
 */
public enum GroupJoinRequestPolicy {
    AGREE(1),
    MANUAL(2),
    REJECT(3),
    NEW_POLICY_NEED(4);

    private final int value;

    GroupJoinRequestPolicy(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The constant with this value; MANUAL when none has it. */
    public static GroupJoinRequestPolicy forValue(int value) {
        for (GroupJoinRequestPolicy item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return MANUAL;
    }
}
