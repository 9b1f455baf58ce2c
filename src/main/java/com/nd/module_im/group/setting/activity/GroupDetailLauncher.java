package com.nd.module_im.group.setting.activity;

import android.content.Context;

import com.nd.module_im.group.activity.GroupShowIntroductionActivity;

/**
 * Opens the detail of a group: the group's introduction page.
 */
public final class GroupDetailLauncher {
    private GroupDetailLauncher() {
    }

    public static void openGroupDetail(Context context, long groupId) {
        GroupShowIntroductionActivity.start(context, groupId);
    }
}
