package nd.sdp.android.im.sdk.group.enumConst;

/**
 * Kind of a group, stored as its tag: an ordinary group, a department group or a recommended one.
 */
public enum GroupTag {
    GROUP(0), DEPARTMENT(1), RECOMMEND(2);

    private final int value;

    GroupTag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The tag with this value; GROUP when none has it. */
    public static GroupTag getTag(int value) {
        for (GroupTag tag : values()) {
            if (tag.value == value) {
                return tag;
            }
        }
        return GROUP;
    }
}
