/*
 * Mapping step for member streams that passes each GroupMember through unchanged, so the element
 * type stays the same.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Func1;

class IdentityMemberFunc implements Func1<GroupMember, GroupMember> {

    final MemberOperation operation;

    IdentityMemberFunc(MemberOperation operation) {
        this.operation = operation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GroupMember identity(GroupMember groupMember) {
        // Returns the very instance it was given, not a copy.
        return groupMember;
    }

    @Override
    public GroupMember call(GroupMember groupMember) {
        return identity(groupMember);
    }
}
