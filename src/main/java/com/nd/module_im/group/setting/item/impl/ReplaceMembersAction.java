/*
 * Callback that takes a new member list, redraws it, stores it as the item's members, and lowers
 * the shown count by one.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Action1;

class ReplaceMembersAction implements Action1<List<GroupMember>> {

    final MemberOperation operation;

    ReplaceMembersAction(MemberOperation operation) {
        this.operation = operation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void replaceMembers(List<GroupMember> memberList) {
        operation.item.showMembers(
                memberList);
        // Stored after showMembers, so showMembers runs while members still holds the old list.
        operation.item.members = memberList;
        // UI显示上减1
        operation.item.memberNum --;
        operation.item.showMemberCount(operation.item.memberNum);
    }

    @Override
    public void call(List<GroupMember> members) {
        replaceMembers(members);
    }
}
