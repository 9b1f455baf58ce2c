/*
 * Settings row for the group announcement. A tap checks the group's permissions. With delete
 * permission it opens the group-ad page for this group directly; with only operate permission it
 * shows a dialog that offers the app box list instead; with neither permission it does nothing.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.module_im.group.setting.item.BaseSettingItem;

/**
 * 群公告的设置项
 *
 */
public class GroupAdItem extends BaseSettingItem {

    public GroupAdItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void openGroupAd() {
        // The group id is appended as the gid query parameter, so groupId 123 gives a URL ending
        // in groupad_main_page?gid=123.
        String protocol = "cmp://com.nd.social.group-advertise/groupad_main_page?gid=" + groupId;
        AppFactory.instance().goPage(context, protocol);
    }

    private void showAdDialog() {
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_enter_group_ad_remind)
                .content(R.string.im_chat_enter_group_ad)
                .positiveText(R.string.im_chat_enter)
                .negativeText(R.string.im_chat_button_cancel)
                .callback(new GroupAdDialogCallback(this))
                .show();
    }

    @Override
    protected void refreshTitle() {
        titleView.setText(R.string.im_chat_group_ad);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClick(View view) {
        // Delete permission is checked first, so a group that allows both actions goes straight to
        // the page.
        if (group.isAllowDeleteGroupAD()) {
            openGroupAd();
        } else if (group.isAllowOperateGroupAD()) {
            // 无删除权限但可操作群公告时，提示前往应用列表
            showAdDialog();
        }
    }
}
