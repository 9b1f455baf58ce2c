/*
 * Gives an IGroupChangedObserver whose every group event callback does nothing. A subclass
 * overrides only the events it needs and inherits empty handlers for the rest.
 */
package nd.sdp.android.im.sdk.group;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * IGroupChangedObserver 适配器
 *
 */
public class GroupChangeObserverAdapter implements IGroupChangedObserver {
	public GroupChangeObserverAdapter() {
		// Boolean.FALSE unboxes to false, so this branch never runs; the line only refers to the
		// Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onGroupInfoChange(Group group, Map<String, Object> info) {
	}

	@Override
	public void onGroupLevelChanged(Group group) {
	}

	@Override
	public void onRemoveGroup(long gid) {
	}

	@Override
	public void onCreateGroup(Group group) {
	}

	@Override
	public void onGroupInitFailed(Throwable throwable) {
	}

	@Override
	public void onJoinGroupAccept(Group group) {
	}

	@Override
	public void onAddGroup(Group group) {
	}

	@Override
	public void onGroupListInit() {
	}
}
