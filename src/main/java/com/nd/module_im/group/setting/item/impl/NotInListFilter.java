/*
 * Stream filter that keeps members whose URI is missing from a given list, comparing URI strings
 * rather than member objects.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Func1;

class NotInListFilter implements Func1<GroupMember, Boolean> {
    final MemberOperation operation;
    final List existing;

    NotInListFilter(MemberOperation operation, List existing) {
        this.operation = operation;
        this.existing = existing;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean notInList(GroupMember member) {
        // existing must hold URI strings. If the list is ["u1"], a member with URI u1 is dropped.
        return !existing.contains(member.getUri());
    }

    @Override
    public Boolean call(GroupMember groupMember) {
        return notInList(groupMember);
    }
}
