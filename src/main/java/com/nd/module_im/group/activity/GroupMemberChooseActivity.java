/*
 * Member picker built on the base list screen: it returns the chosen member's uri to the caller
 * through setResult and then finishes. The CHOOSE_TYPE extra picks plain selection, used for @
 * mentions, or owner transfer, which asks for confirmation first. Both the full list and search
 * results pass through refreshView. It drops the current user and, in a department group during
 * transfer, drops members whose add type is 1 or 2.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * GroupMemberChooseActivity 群成员选择Activity
 * 模块开放,可用于选择群成员进行@和群成员中选择群主交给他们
 */
public class GroupMemberChooseActivity extends GroupMemberBaseActivity {

    /**
     * Intent extra that holds the choose type; in the click handler any value other than
     * TYPE_CHOOSE_TRANFER behaves like TYPE_CHOOSE_AT.
     */
    public static final String CHOOSE_TYPE = "CHOOSE_TYPE";

    /**
     * At群员
     */
    public static final int TYPE_CHOOSE_AT = 11;

    /**
     * 交换群主
     */
    public static final int TYPE_CHOOSE_TRANFER = 12;

    //进入该界面的请求码
    public static final int AT_GROUP_MEMBER_REQUEST_CODE = 10111;

    /**
     * Result extra under which the chosen member's uri is returned; callers should read it through
     * this constant.
     */
    public static final String RESULT_KEY_URI = "RESULT_KEY_UID";

    int mType;

    public GroupMemberChooseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动群成员选择页面,请在onActivityResult中通过RESULT_KEY_URI获得返回结果
     * @param activity  调用的activity
     * @param groupId   groupId
     */
    public static void startActivity(Activity activity, long groupId) {
        // Defaults to the @ type, with AT_GROUP_MEMBER_REQUEST_CODE as the request code.
        startActivity(activity, groupId, AT_GROUP_MEMBER_REQUEST_CODE, TYPE_CHOOSE_AT);
    }

    public static void startActivity(Activity activity, long groupId, int referCode, int type) {
        Intent intent = new Intent(activity, GroupMemberChooseActivity.class);
        intent.putExtra(KEY_GID, groupId);
        intent.putExtra(CHOOSE_TYPE, type);
        activity.startActivityForResult(intent, referCode);
    }

    public static void fragmentStartActivity(Fragment fragment, long groupId, int referCode, int type) {
        Intent intent = new Intent(fragment.getActivity(), GroupMemberChooseActivity.class);
        intent.putExtra(KEY_GID, groupId);
        intent.putExtra(CHOOSE_TYPE, type);
        // The result goes to the fragment's onActivityResult rather than to its activity's.
        fragment.startActivityForResult(intent, referCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to TYPE_CHOOSE_AT.
        mType = getIntent().getIntExtra(CHOOSE_TYPE, TYPE_CHOOSE_AT);
        // The base onCreate finishes without building the list when the group id is missing, so
        // mListView would be null here.
        if (!isFinishing()) {
            initEvent();
        }
    }

    private void initEvent() {
        //设置点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the current user does nothing; otherwise transfer mode asks for
                // confirmation and every other mode selects at once.
                GroupMember item = (GroupMember) parent.getItemAtPosition(position);
                //如果选中的是自己,则选择无效
                if (item.getUri().equals(IMGlobalVariable.getCurrentUri())) {
                    return;
                }
                if (mType == TYPE_CHOOSE_TRANFER) {
                    showTranDialog(item.getName(), item);
                } else {
                    selectGroupMember(item);
                }
            }
        });
    }

    /**
     * 如果mAdapter不为空,且传入的数据不为空,则刷新数据
     *
     * @param data 显示的数据
     */
    private void refreshView(List<GroupMember> data) {
        // Null or empty data returns without calling mAdapter.refresh.
        if (mAdapter == null) {
            return;
        }
        if (data == null || data.size() == 0) {
            return;
        }
        // Entries are removed in place from data, never from mAllGroupMembersCopy, because the
        // base getDataSuccess has already copied the list.
        String curUid = IMGlobalVariable.getCurrentUri();
        for (int i = 0; i < data.size(); i++) {
            GroupMember groupMember = data.get(i);
            //去除自己
            if (groupMember.getUri().equals(curUid)) {
                data.remove(groupMember);
                // Stepping i back keeps the index on the element that moved into slot i: for
                // [self, A, B], removing self at i=0 sets i to -1, the loop raises it to 0, and A
                // is checked next.
                i--;
            } else if(this.getIsDepartmentGroup() && mType == TYPE_CHOOSE_TRANFER
                    && (groupMember.getAddType() == 2 || groupMember.getAddType() == 1)){
                // In a department group during owner transfer, members with add type 1 or 2 are
                // left out as candidates.
                data.remove(groupMember);
                i--;
            }
        }
        mAdapter.refresh(data,mRoleInfos);
    }

    @Override
    public void getDataSuccess(List<GroupMember> data, List<RoleInfo> infos) {
        // The super call stores the unfiltered list before refreshView removes entries from the
        // same data.
        super.getDataSuccess(data, infos);
        refreshView(data);
    }

    @Override
    public void getSearchResult(List<GroupMember> data) {
        super.getSearchResult(data);
        refreshView(data);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.im_chat_select_group_member);
    }

    /**
     * @param item 选择当前GroupMember
     */
    final void selectGroupMember(GroupMember item) {
        // A null member sets no result and keeps the screen open.
        if (item != null) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_KEY_URI, item.getUri());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 显示交换群主对话框
     * @param item 群成员
     */
    final void showTranDialog(String name, final GroupMember item) {
        // The member's name fills the placeholder in the confirmation text; only the positive
        // button selects, and cancel selects nothing.
        new MaterialDialog.Builder(this)
                .title(R.string.im_chat_hint)
                .content(String.format(getResources().getString(R.string.im_chat_sure_transfer_group), name))
                .positiveText(R.string.im_chat_confirm)
                .negativeText(R.string.im_chat_button_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        selectGroupMember(item);
                    }
                })
                .show();
    }
}
