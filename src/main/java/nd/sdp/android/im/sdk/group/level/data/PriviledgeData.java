package nd.sdp.android.im.sdk.group.level.data;

/**
 * A privilege of a group level, named by its type.
 */
public abstract class PriviledgeData {
    private final String type;

    protected PriviledgeData(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
