package com.nd.module_im.group.member;

import android.content.Context;

import com.nd.module_im.R;

import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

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

    /** The words for who may join a group; empty for no policy. */
    public static String getRequestPolicyText(GroupJoinRequestPolicy policy, Context context) {
        if (policy == null) {
            return "";
        }
        switch (policy) {
            case AGREE:
                return context.getString(R.string.im_chat_agree_to_join);
            case REJECT:
                return context.getString(R.string.im_chat_reject_request);
            default:
                return context.getString(R.string.im_chat_administrator_grant);
        }
    }
}
