/*
 * Subscriber callback for the member stream. It stores each emitted list on the GroupMemberItem
 * and renders it, so the item's members field matches the last list delivered.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Action1;

class MembersLoadAction implements Action1 {
    final GroupMemberItem item;

    MembersLoadAction(GroupMemberItem item) {
        super();
        this.item = item;
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onMembersLoaded(List<GroupMember> members) {
        this.item.members = members;
        this.item.showMembers(members);
    }

    @Override
    public void call(Object value) {
        // The cast is unchecked, so a value that is not a List fails here with a
        // ClassCastException.
        this.onMembersLoaded((List) value);
    }
}
