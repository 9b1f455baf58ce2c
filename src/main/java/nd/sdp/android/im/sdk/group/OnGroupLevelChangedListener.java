package nd.sdp.android.im.sdk.group;

/**
 * Told when the level of a group goes up or down.
 */
public interface OnGroupLevelChangedListener {
    void onGroupLevelChanged(Group group);
}
