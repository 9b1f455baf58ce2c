package nd.sdp.android.im.sdk.group;

/**
 * Values of the group server.
 */
public final class Constants {
    /** The group type of a team, whose chat has the team's menu. */
    public static final String GROUP_TYPE_LIMIT_TEAM = "team";

    private Constants() {
    }
}
