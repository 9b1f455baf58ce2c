/*
 * RxJava callback that appends a newly added member to the member item's list, redraws the
 * members, and raises the shown member count by one.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Action1;

class AddMemberSuccess implements Action1<GroupMember> {

    final MemberOperation operation;

    AddMemberSuccess(MemberOperation operation) {
        this.operation = operation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addMember(GroupMember member) {
        operation.item.members.add(member);
        operation.item.showMembers(operation.item.members);
        // UI显示上加1
        operation.item.memberNum ++;
        operation.item.showMemberCount(operation.item.memberNum);
    }

    @Override
    public void call(GroupMember groupMember) {
        addMember(groupMember);
    }
}
