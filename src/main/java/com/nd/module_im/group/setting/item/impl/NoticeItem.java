/*
 * Row that opens the group announcement screen: bindTitle sets its label, and a click logs an
 * analytics event and starts GroupShowNoticeActivity for the bound group.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.module_im.group.setting.item.BaseSettingItem;
import com.nd.sdp.imapp.fix.Hack;

public class NoticeItem extends BaseSettingItem {

    public NoticeItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindTitle() {
        titleView.setText(R.string.im_chat_group_notice);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClick(View v) {
        // 群公告
        EventAspect.triggerEvent("IM_group_set_1", "群公告");
        // The click listener is attached only in bindParams, so gid is always set by the time this
        // runs.
        GroupShowNoticeActivity.start(context, gid);
    }
}
