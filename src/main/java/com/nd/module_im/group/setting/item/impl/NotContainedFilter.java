/*
 * Stream filter that keeps only members not already in the member item's current list, so a member
 * already listed is not added again.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Func1;

class NotContainedFilter implements Func1<GroupMember, Boolean> {

    final MemberOperation operation;

    NotContainedFilter(MemberOperation operation) {
        this.operation = operation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean notContained(GroupMember groupMember) {
        // contains relies on GroupMember.equals, so whether two members match depends on how that
        // class defines equality.
        return !operation.item.members.contains(groupMember);
    }

    @Override
    public Boolean call(GroupMember groupMember) {
        return notContained(groupMember);
    }
}
