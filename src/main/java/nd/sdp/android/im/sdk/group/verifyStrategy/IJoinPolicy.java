package nd.sdp.android.im.sdk.group.verifyStrategy;

/**
 * One way of joining a group, and whether it is the one chosen.
 */
public interface IJoinPolicy {
    int getPolicy();

    boolean isSelected();

    void setSelected(boolean selected);
}
