package nd.sdp.android.im.sdk.group;

import java.util.List;

/**
 * Told when members join a group, or one leaves or is removed from it.
 */
public interface OnGroupMemberChangedListener {
    void onMemberAdded(long gid, List<GroupMember> members);

    void onMemberRemoved(GroupMember member);
}
