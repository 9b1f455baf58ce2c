/*
 * Serves the tablet's conversation list, "pad_chat_list", with the same RecentContactActivity,
 * either as a page wrapper for the factory or as a direct start.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 平板会话列表: the tablet shows the same conversation list page.
 */
public class CompPage_PadChatList extends CompPage_Base {
    private static final String PAGE_NAME = "pad_chat_list";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        // The activity is named by its class name as a plain string, so a rename or move of
        // RecentContactActivity must be followed here.
        return new PageWrapper("com.nd.module_im.im.activity.RecentContactActivity");
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        RecentContactActivity.start(context);
    }
}
