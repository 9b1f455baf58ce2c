package nd.sdp.android.im.sdk.group;

import java.util.Map;

/**
 * Told when the group list is loaded and when a group is created, joined, changed or removed.
 */
public interface IGroupChangedObserver extends OnGroupLevelChangedListener {
    void onGroupListInit();

    void onGroupInitFailed(Throwable throwable);

    void onCreateGroup(Group group);

    void onAddGroup(Group group);

    void onJoinGroupAccept(Group group);

    void onGroupInfoChange(Group group, Map<String, Object> info);

    void onRemoveGroup(long gid);
}
