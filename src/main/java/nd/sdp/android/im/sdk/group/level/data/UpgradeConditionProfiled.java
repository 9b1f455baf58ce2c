package nd.sdp.android.im.sdk.group.level.data;

/**
 * Group upgrade condition "PROFILED": the group's profile must be filled in.
 */
public class UpgradeConditionProfiled extends UpgradeConditionData {
    public static final String TYPE = "PROFILED";

    public UpgradeConditionProfiled() {
        super(TYPE);
    }
}
