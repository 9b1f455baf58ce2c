/*
 * Shows a group's members without changes, reusing the loading and searching of
 * GroupMemberBaseActivity and handing each result to its adapter.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;

import com.nd.module_im.R;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * The members of a group, with their roles, searchable by name.
 */
public class GroupMemberShowActivity extends GroupMemberBaseActivity {
    public static void startActivity(Activity activity, long groupId) {
        Intent intent = new Intent(activity, GroupMemberShowActivity.class);
        // The group id goes under KEY_GID, the key the base page declares.
        intent.putExtra(KEY_GID, groupId);
        activity.startActivity(intent);
    }

    @Override
    public void getDataSuccess(List<GroupMember> data, List<RoleInfo> infos) {
        super.getDataSuccess(data, infos);
        mAdapter.refresh(data, infos);
    }

    @Override
    public void getSearchResult(List<GroupMember> data) {
        super.getSearchResult(data);
        // A search result carries no roles, so the roles held in mRoleInfos are passed along with
        // the members found.
        mAdapter.refresh(data, mRoleInfos);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.im_chat_group_member);
    }
}
