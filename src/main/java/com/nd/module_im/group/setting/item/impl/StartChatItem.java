/*
 * Settings row that leads to the group chat and then closes the settings screen.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.setting.item.BaseSettingItem;
import com.nd.module_im.im.activity.ChatActivity;

/**
 * 发起聊天组项
 */
public class StartChatItem extends BaseSettingItem {

    public StartChatItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void setupView() {
        titleView.setText(R.string.im_chat_start_chatting);
    }

    @Override
    public void release() {
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_2", "发起聊天");
        ComponentName componentName= activity.getCallingActivity();
        // If ChatActivity started this screen for result, finishing is enough to return there.
        // Otherwise a new group chat screen is opened first. That includes the case where there
        // was no calling activity, because the screen was not started for result.
        if(componentName == null || !componentName.getClassName().equals(ChatActivity.class.getName())){
            ActivityUtil.goChatActivity(context, String.valueOf(groupId), "", "",true);
        }
        activity.finish();
    }

}
