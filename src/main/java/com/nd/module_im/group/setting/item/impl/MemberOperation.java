/*
 * Keeps the member row's list in step with membership events. Each event runs an Rx chain over the
 * members involved and delivers the result on the Android main thread to an action that updates
 * the row. An accepted invitation goes the same way as an added member. Init, hierarchy and role
 * changes are ignored.
 */
package com.nd.module_im.group.setting.item.impl;

import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Follows the members of the member row's group: members who join are added to the row, and
 * those who quit or are removed leave it, each change counted in the member number.
 */
class MemberOperation implements IGroupMemberChangedObserver {
    final GroupMemberItem item;

    MemberOperation(GroupMemberItem item) {
        this.item = item;
    }

    private boolean isThisGroup(long gid) {
        // Drops events for other groups, and any event that arrives before the row has a member
        // list, because the quit and remove paths filter that list.
        return gid == item.gid && item.members != null;
    }

    @Override
    public void onAddGroupMember(long gid, List<GroupMember> members) {
        if (isThisGroup(gid) && members != null) {
            // The filter and map steps run on the calling thread; observeOn moves only the
            // delivery to the row onto the main thread, where views may be touched.
            Observable.from(members)
                    .filter(new NotContainedFilter(this))
                    .map(new IdentityMemberFunc(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AddMemberSuccess(this), new PrintMemberErrorAction(this));
        }
    }

    @Override
    public void onInviteGroupMemberAccept(long gid, GroupMember member) {
        // A null member is ignored; otherwise it is wrapped in a one-element list and handled like
        // a join.
        if (member != null) {
            onAddGroupMember(gid, Collections.singletonList(member));
        }
    }

    @Override
    public void onGroupMemberQuit(long gid, String memberUri) {
        if (isThisGroup(gid)) {
            // toList collects what the filter lets through into one list, which is delivered once
            // on the main thread.
            Observable.from(item.members)
                    .filter(new UriNotEqualsFilter(this, memberUri))
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SetMembersAction(this), new PrintSetMembersError(this));
        }
    }

    @Override
    public void onRemoveGroupMember(long gid, List<String> members) {
        // A null list of removed uris is skipped; otherwise the row's current members are filtered
        // against it and collected into one list.
        if (isThisGroup(gid) && members != null) {
            Observable.from(item.members)
                    .filter(new NotInListFilter(this, members))
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ReplaceMembersAction(this), new PrintRemoveErrorAction(this));
        }
    }

    @Override
    public void onGroupMemberInit(long gid, List<GroupMember> members) {
    }

    @Override
    public void onGroupRoleHierarchyChange(long gid, List<RoleInfo> roleInfo) {
    }

    @Override
    public void onGroupMemberRoleChange(long gid, List<String> memberUris, RoleInfo roleInfo) {
    }
}
