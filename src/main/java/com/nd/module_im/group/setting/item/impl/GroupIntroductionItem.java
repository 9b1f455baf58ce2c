/*
 * A group settings row titled with the group introduction label. Tapping it records a tracking
 * event, then opens the introduction screen for the row's group id. It holds no subscriptions or
 * observers, so onDestroy has nothing to release.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupShowIntroductionActivity;
import com.nd.module_im.group.setting.item.BaseSettingItem;
import com.nd.sdp.imapp.fix.Hack;

public class GroupIntroductionItem extends BaseSettingItem {
    public GroupIntroductionItem(Activity activity) {
        super(activity);
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindTitle() {
        this.titleView.setText(R.string.im_chat_group_introduction);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onClick(View view) {
        EventAspect.triggerEvent("IM_group_set_1", "群简介");
        GroupShowIntroductionActivity.start(this.context, this.gid);
    }
}
