/*
 * Opens the notice page of one group, taken from the uri parameter groupId, when "group_notice" is
 * asked for; a missing or non-numeric id opens nothing.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

/**
 * 群公告页面: the notice of the group given by groupId.
 */
public class CompPage_GroupNotice extends CompPage_Base {
    private static final String PAGE_NAME = "group_notice";
    private static final String KEY_GROUP_ID = "groupId";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        Map<String, String> params = uri.getParam();
        // With no parameters or no groupId there is no group to show, so the request is dropped
        // quietly.
        if (params == null || params.get(KEY_GROUP_ID) == null) {
            return;
        }
        // An id such as "12a" makes Long.parseLong throw; the exception is printed and no page
        // opens.
        try {
            GroupShowNoticeActivity.start(context, Long.parseLong(params.get(KEY_GROUP_ID)), false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
