package nd.sdp.android.im.sdk.group.level.data;

/**
 * Group upgrade condition "AVATAR": the group must have an avatar.
 */
public class UpgradeConditionAvatar extends UpgradeConditionData {
    public static final String TYPE = "AVATAR";

    public UpgradeConditionAvatar() {
        super(TYPE);
    }
}
