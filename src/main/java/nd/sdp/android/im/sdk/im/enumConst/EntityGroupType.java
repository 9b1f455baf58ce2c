package nd.sdp.android.im.sdk.im.enumConst;

/**
 * Kind of the entity a conversation is held with: one person, a group or a chat room.
 */
public enum EntityGroupType {
    P2P(0), GROUP(1), CHATROOM(2);

    private final int value;

    EntityGroupType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type with this value; P2P when none has it. */
    public static EntityGroupType getType(int value) {
        for (EntityGroupType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return P2P;
    }
}
