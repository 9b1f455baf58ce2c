package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * The members of a group, with the group's roles, loaded and searched for a member list page.
 */
public interface IGroupMemberBasePresenter {
    interface View {
        void showProgressDialog();

        void dismissProgressDialog();

        void getDataSuccess(List<GroupMember> data, List<RoleInfo> infos);

        void getSearchResult(List<GroupMember> members);

        void getNoResult();

        void setIsDepartMentGroup(boolean isDepartMentGroup);

        void toast(String msg);

        void onGroupDismiss(long groupId);

        void onRemoveGroup(long groupId);
    }

    /** Starts following the user's groups (a group that is left or dismissed closes the page). */
    void init();

    /** Loads the group's members from the group service. */
    void fresh(long groupId);

    /** The loaded members whose name or uri holds the keyword. */
    void searchGroupMember(String keyword);

    void cancelAll();
}
