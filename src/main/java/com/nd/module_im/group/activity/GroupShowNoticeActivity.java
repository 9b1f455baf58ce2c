/*
 * Group notice screen that can open straight into edit mode. The optional EDIT_IMMEDIATELY extra
 * is read in initComponent. Once onGetRole has granted editing, startEdit runs and clears that
 * flag. Saving refuses empty or unchanged text before passing it to GroupEditNoticePresenter.
 */
package com.nd.module_im.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.module_im.group.presenter.impl.GroupEditNoticePresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public class GroupShowNoticeActivity extends GroupShowEnableWithRoleBaseActivity {

    /**
     * Boolean intent extra; when true and the role allows editing, the editor opens as soon as the
     * role arrives.
     */
    protected static final String EDIT_IMMEDIATELY = "edit_immediately";

    private boolean mEditImmediately;

    public GroupShowNoticeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, long groupId){
        Intent intent = new Intent(context, GroupShowNoticeActivity.class);
        intent.putExtra(GROUPID, groupId);
        context.startActivity(intent);
    }

    public static void start(Context context, long groupId, boolean editImmediately){
        Intent intent = new Intent(context, GroupShowNoticeActivity.class);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added when the caller passed the application
        // context.
        if(context == context.getApplicationContext()){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(GROUPID, groupId);
        intent.putExtra(EDIT_IMMEDIATELY, editImmediately);
        context.startActivity(intent);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // Read here because initComponent runs inside the base onCreate, before any role result
        // can arrive.
        mEditImmediately = getIntent().getBooleanExtra(EDIT_IMMEDIATELY, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.im_chat_group_notice_title);
    }

    @Override
    protected void startEdit() {
        // Cleared first so later role results, which follow every reload, do not reopen the
        // editor.
        mEditImmediately = false;
        super.startEdit();
        //设置提示
        setEditHint(R.string.im_chat_group_enter_notice);
    }

    @Override
    protected void editSaveClick(String content) {
        // Empty text is refused first, then text equal to what was there before editing; only a
        // changed, non-empty notice reaches modify.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.display(GroupShowNoticeActivity.this, R.string.im_chat_group_notice_cant_be_empty);
        } else if (content.equals(mBeforeEditTxt)) {
            ToastUtils.display(GroupShowNoticeActivity.this, R.string.im_chat_group_content_is_same);
        } else {
            mPresenter.modify(content);
        }
    }

    @Override
    protected IGroupMessagePresenter getPresenter() {
        return new GroupEditNoticePresenter(this, this, mGroupId);
    }

    @Override
    public void onModifySuccess(String info) {
        setEditContent(info);
    }

    @Override
    public void onGetRole(RoleInfo roleInfo) {
        // The super call sets mEditable when the role allows editing; only then is the immediate
        // edit honoured.
        super.onGetRole(roleInfo);
        if (mEditable) {
            if (mEditImmediately) {
                startEdit();
            }
        }
    }
}
