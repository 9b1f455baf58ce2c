/*
 * Opens the IM common settings, registered as "setting": getPage hands the factory the activity's
 * class name, while goPage starts ComCfgActivity itself from the caller's context.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.im.activity.ComCfgActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 设置页面: the IM common settings (font size, chat background, intimacy).
 */
public class CompPage_Setting extends CompPage_Base {
    private static final String PAGE_NAME = "setting";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        // The class name is a plain string, so any rename or move of ComCfgActivity must be
        // followed here.
        return new PageWrapper("com.nd.module_im.im.activity.ComCfgActivity");
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        Intent intent = new Intent(context, ComCfgActivity.class);
        // Only an application context gets FLAG_ACTIVITY_NEW_TASK, since it has no task to start
        // the activity in.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
