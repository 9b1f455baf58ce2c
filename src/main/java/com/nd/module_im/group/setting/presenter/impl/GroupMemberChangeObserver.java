/*
 * Reloads the presenter's group detail quietly when members are added or removed or a role
 * changes. The adapter base means every other member event is ignored.
 */
package com.nd.module_im.group.setting.presenter.impl;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * Reloads the group's detail when its members or roles change.
 */
class GroupMemberChangeObserver extends GroupMemberChangedObserverAdapter {
    final GroupSettingPresenter presenter;

    GroupMemberChangeObserver(GroupSettingPresenter presenter) {
        this.presenter = presenter;
    }

    private void reload(long gid) {
        // Skips events for other groups and any that arrive while the presenter has no view, so a
        // page with no view is never reloaded.
        if (gid == presenter.groupId && presenter.view != null) {
            presenter.fetchDetail(false);
        }
    }

    @Override
    public void onAddGroupMember(long gid, List<GroupMember> members) {
        reload(gid);
    }

    @Override
    public void onRemoveGroupMember(long gid, List<String> members) {
        reload(gid);
    }

    @Override
    public void onGroupMemberRoleChange(long gid, List<String> uris, RoleInfo roleInfo) {
        reload(gid);
    }
}
