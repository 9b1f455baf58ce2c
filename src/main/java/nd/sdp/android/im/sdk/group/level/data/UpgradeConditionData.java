package nd.sdp.android.im.sdk.group.level.data;

/**
 * A condition a group must meet to reach a level, named by its type.
 */
public abstract class UpgradeConditionData {
    private final String type;

    protected UpgradeConditionData(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
