/*
 * Watches member changes so that the owner row shows the current owner. Only role changes are
 * handled; every other callback does nothing.
 */
package com.nd.module_im.group.setting.item.impl;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * Follows the member changes of the owner row's group: when the ownership moves, the row shows
 * the new owner.
 */
class FavoriteSyncTask implements IGroupMemberChangedObserver {
    final GroupOwnerItem item;

    FavoriteSyncTask(GroupOwnerItem item) {
        this.item = item;
    }

    @Override
    public void onGroupMemberRoleChange(long gid, List<String> memberUris, RoleInfo roleInfo) {
        // Acts only for the row's own group and an owner role. The first uri in the list is taken
        // as the new owner and passed to the row's loadOwnerName, so a null or empty list is
        // skipped.
        if (gid == item.groupId && roleInfo != null && roleInfo.isOwner() && memberUris != null && !memberUris.isEmpty()) {
            item.loadOwnerName(memberUris.get(0));
        }
    }

    @Override
    public void onGroupMemberInit(long gid, List<GroupMember> members) {
    }

    @Override
    public void onAddGroupMember(long gid, List<GroupMember> members) {
    }

    @Override
    public void onInviteGroupMemberAccept(long gid, GroupMember member) {
    }

    @Override
    public void onGroupMemberQuit(long gid, String memberUri) {
    }

    @Override
    public void onRemoveGroupMember(long gid, List<String> members) {
    }

    @Override
    public void onGroupRoleHierarchyChange(long gid, List<RoleInfo> roleInfo) {
    }
}
