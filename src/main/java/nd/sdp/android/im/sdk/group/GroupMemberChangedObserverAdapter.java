/*
 * Gives an IGroupMemberChangedObserver whose every callback, for member init, join, quit,
 * invitation, add, removal and role changes, does nothing. A listener subclasses it and overrides
 * only the member events it cares about.
 */
package nd.sdp.android.im.sdk.group;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * GroupMemberChangedObserver 适配器
 *
 */
public class GroupMemberChangedObserverAdapter implements IGroupMemberChangedObserver {
	public GroupMemberChangedObserverAdapter() {
		// Boolean.FALSE unboxes to false, so this print never runs.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onGroupMemberInit(long gid, List<GroupMember> members) {
	}

	@Override
	public void onGroupMemberQuit(long gid, String memberUri) {
	}

	@Override
	public void onInviteGroupMemberAccept(long gid, GroupMember groupMember) {
	}

	@Override
	public void onAddGroupMember(long groupID, List<GroupMember> members) {
	}

	@Override
	public void onRemoveGroupMember(long groupID, List<String> members) {
	}

	@Override
	public void onGroupRoleHierarchyChange(long gis, List<RoleInfo> roleInfo) {
	}

	@Override
	public void onGroupMemberRoleChange(long gid, List<String> nameSimpleSequencerList, RoleInfo roleInfo) {
	}

}
