/*
 * Stream filter that drops any member whose URI equals the given one and keeps all others.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Func1;

class UriNotEqualsFilter implements Func1<GroupMember, Boolean> {

    final MemberOperation operation;
    final String uri;

    UriNotEqualsFilter(MemberOperation operation, String uri) {
        this.operation = operation;
        this.uri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean matchesUri(GroupMember groupMember) {
        // equals is called on the member's URI, so a member with a null URI throws. With uri "u1",
        // a member with URI u1 yields false and is dropped.
        return !groupMember.getUri().equals(uri);
    }

    @Override
    public Boolean call(GroupMember groupMember) {
        return matchesUri(groupMember);
    }
}
