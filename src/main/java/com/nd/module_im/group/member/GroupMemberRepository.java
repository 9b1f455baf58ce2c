package com.nd.module_im.group.member;

import android.content.Context;

import com.nd.module_im.R;

import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import rx.Observable;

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

    /** Whether the group's messages burn after reading (the stored group's policy). */
    public static boolean isBurnMsgGroup(long gid) {
        Group group = MyGroups.getInstance().getLocalGroupByGid(gid);
        return group != null && group.getMsgPolicy() == GroupMsgPolicy.Burn;
    }

    /** What stands before the group's name in lists: a department group's mark, else nothing. */
    public static CharSequence getNamePrefix(String gid) {
        Group group = MyGroups.getInstance().getLocalGroupByGid(StringUtils.getLong(gid));
        return group != null && group.getTag() == GroupTag.DEPARTMENT.getValue()
                ? IMSDKGlobalVariable.getContext().getString(R.string.im_chat_department_group_prefix) : "";
    }

    /** The user's groups. */
    public static Observable<List<Group>> getMyGroups() {
        return MyGroups.getInstance().getMyGroupList();
    }

    public static boolean isInGroups(long gid, List<Group> groups) {
        for (Group group : groups) {
            if (group.getGid() == gid) {
                return true;
            }
        }
        return false;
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
