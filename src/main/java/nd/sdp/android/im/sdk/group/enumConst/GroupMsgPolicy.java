package nd.sdp.android.im.sdk.group.enumConst;

/**
 * Message policy of a group: normal messages, or messages burnt after reading.
 */
public enum GroupMsgPolicy {
    Normal(0), Burn(1);

    private final int value;

    GroupMsgPolicy(int value) {
        this.value = value;
    }

    public int getIntValue() {
        return value;
    }

    /** The policy with this value; Normal when none has it. */
    public static GroupMsgPolicy getGroupMsgPolicyByValue(int value) {
        for (GroupMsgPolicy policy : values()) {
            if (policy.value == value) {
                return policy;
            }
        }
        return Normal;
    }
}
