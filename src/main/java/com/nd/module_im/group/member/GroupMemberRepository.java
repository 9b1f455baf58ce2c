package com.nd.module_im.group.member;

import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * Group members as the IM SDK stores them for the signed-in user.
 */
public final class GroupMemberRepository {
    private GroupMemberRepository() {
    }

    /** The stored member of that group with that uri, null when there is none. */
    public static GroupMember getGroupMember(long gid, String uri) {
        return GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri())
                .dbGetGroupMemberByUri(gid, uri);
    }

    /** The first count stored members of the group. */
    public static List<GroupMember> getGroupMembers(long gid, long count) {
        return GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri())
                .getGroupMemberListDb(gid, 0, (int) count);
    }
}
