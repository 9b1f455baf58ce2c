/*
 * Starts the group settings page for a group id, from an activity or from any other context.
 */
package com.nd.module_im.group.setting.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a group's settings page.
 */
public final class GroupDetailLauncher {
    private GroupDetailLauncher() {
    }

    public static void openGroupDetail(Context context, long gid) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra(GroupDetailActivity.KEY_GID, gid);
        // Android requires FLAG_ACTIVITY_NEW_TASK when the context starting the activity is not an
        // activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
