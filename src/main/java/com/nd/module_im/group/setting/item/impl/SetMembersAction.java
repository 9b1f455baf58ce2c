/*
 * Callback that makes a new member list current: it stores the list as members before drawing it,
 * then lowers the displayed count by one.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Action1;

class SetMembersAction implements Action1<List<GroupMember>> {

    final MemberOperation operation;

    SetMembersAction(MemberOperation operation) {
        this.operation = operation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void replaceMembers(List<GroupMember> groupMembers) {
        // Unlike in ReplaceMembersAction, members is replaced first, so the new list is already
        // current when showMembers runs.
        operation.item.members = groupMembers;
        operation.item.showMembers(groupMembers);
        // UI显示上减1
        operation.item.memberNum --;
        operation.item.showMemberCount(operation.item.memberNum);
    }

    @Override
    public void call(List<GroupMember> memberList) {
        replaceMembers(memberList);
    }
}
