/*
 * Group introduction screen: it opens with the group id, sets its title after the base onCreate
 * has built the toolbar, and saves edits through GroupEditInstructionPresenter.
 */
package com.nd.module_im.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.module_im.group.presenter.impl.GroupEditInstructionPresenter;
import com.nd.sdp.imapp.fix.Hack;

public class GroupShowIntroductionActivity extends GroupShowEnableWithRoleBaseActivity {

    public GroupShowIntroductionActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, long groupId){
        Intent intent = new Intent(context, GroupShowIntroductionActivity.class);
        intent.putExtra(GROUPID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the action bar already exists.
        setToolbarTitle(R.string.im_chat_group_introduction);
    }

    @Override
    protected void startEdit() {
        super.startEdit();
        //设置提示
        setEditHint(R.string.im_chat_group_enter_introduction);
    }


    @Override
    protected void editSaveClick(String content) {
        // 群描述不为空 并且相同的
        if (!TextUtils.isEmpty(content) && content.equals(mBeforeEditTxt)){
            ToastUtils.display(GroupShowIntroductionActivity.this, R.string.im_chat_group_content_is_same);
        } else {
            mPresenter.modify(content);
        }
    }

    @Override
    protected IGroupMessagePresenter getPresenter() {
        return new GroupEditInstructionPresenter(this, this, mGroupId);
    }

    @Override
    public void onModifySuccess(String info) {
        // Shows the text the presenter returns and leaves edit mode.
        setEditContent(info);
    }

}
