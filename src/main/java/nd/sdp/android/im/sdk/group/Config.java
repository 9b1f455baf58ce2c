package nd.sdp.android.im.sdk.group;

import java.util.Map;

/**
 * Settings of one group as its detail on the server holds them.
 */
public class Config {
    public static final String KEY_GROUP_TYPE = "type";

    private final String groupType;

    public Config(Map<String, Object> detail) {
        Object type = detail == null ? null : detail.get(KEY_GROUP_TYPE);
        groupType = type == null ? null : String.valueOf(type);
    }

    /** Kind of the group (an ordinary group, a team with limits, ...), null when not given. */
    public String getGroupType() {
        return groupType;
    }
}
