/*
 * Opens the common resources' font size page when the IM component is asked for
 * "font_size_setting"; goPage starts the activity directly from the caller's context.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.common.res.FontSizeSettingActivity;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 字体大小: the common resources' font size page.
 */
public class CompPage_FontSizeSetting extends CompPage_Base {
    private static final String PAGE_NAME = "font_size_setting";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        Intent intent = new Intent(context, FontSizeSettingActivity.class);
        // An application context has no task of its own, so the start needs FLAG_ACTIVITY_NEW_TASK
        // there; an activity context starts the page in its own task.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
