/*
 * Row for group positions: a click logs an analytics event and opens, through AppFactory, a web
 * page for this group.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.BaseSettingItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.contact.group.GroupFactory;

/**
 * 群职位
 */
public class GroupRoleItem extends BaseSettingItem {

    public GroupRoleItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindTitle() {
        titleView.setText(R.string.im_chat_group_role);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClick(View v) {
        // 群职位
        EventAspect.triggerEvent("IM_group_set_1", "群职位");
        // The address is built from the role system base URL plus a fixed path, with gid as the
        // query value. For gid 12 it ends in gid=12.
        String url = GroupFactory.getRoleSystemH5BaseUrl() + "/group/position/#/system?gid=" + gid;
        AppFactory.instance().goPage(context, url);
    }
}
