package nd.sdp.android.im.sdk.group;

import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * Told when the members of a group, their roles or the group's role hierarchy change.
 */
public interface IGroupMemberChangedObserver extends OnGroupMemberChangedListener {
    void onGroupMemberInit(long gid, List<GroupMember> members);

    /** A member's information (its role) changed. */
    default void onMemberInfoChanged(Member member) {
    }

    void onAddGroupMember(long gid, List<GroupMember> members);

    /** One member added by uri; handed on as a one-member list (empty when its detail is unknown). */
    default void onAddGroupMember(long gid, String uri, GroupMember member) {
        onAddGroupMember(gid, member == null ? Collections.<GroupMember>emptyList()
                : Collections.singletonList(member));
    }

    @Override
    default void onMemberAdded(long gid, List<GroupMember> members) {
        onAddGroupMember(gid, members);
    }

    /** A member left or was removed: handed on as a one-uri removal. */
    @Override
    default void onMemberRemoved(GroupMember member) {
        if (member != null) {
            onRemoveGroupMember(member.getGid(), Collections.singletonList(member.getUri()));
        }
    }

    void onInviteGroupMemberAccept(long gid, GroupMember member);

    void onGroupMemberQuit(long gid, String memberUri);

    void onRemoveGroupMember(long gid, List<String> members);

    void onGroupRoleHierarchyChange(long gid, List<RoleInfo> roleInfo);

    void onGroupMemberRoleChange(long gid, List<String> memberUris, RoleInfo roleInfo);
}
