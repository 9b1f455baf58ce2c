package com.nd.module_im.group.setting.activity;

import android.app.Activity;

/**
 * Opens a group's settings page from the group's chat.
 */
public final class ReceiveEventHandler {
    private ReceiveEventHandler() {
    }

    public static void start(Activity activity, long gid) {
        GroupDetailLauncher.openGroupDetail(activity, gid);
    }
}
