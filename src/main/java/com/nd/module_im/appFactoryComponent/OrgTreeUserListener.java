package com.nd.module_im.appFactoryComponent;

import android.content.Context;

import com.nd.android.mycontact.common.ListenersManager;
import com.nd.module_im.common.utils.ActivityUtil;

/**
 * The IM component's answer to the org tree's user events: a tapped user's chat opens, as a
 * friend's does. The users chosen in select mode stay with the tree.
 */
class OrgTreeUserListener implements ListenersManager.Listener {
    @Override
    public void onSelectChanged(long uid, boolean selected) {
    }

    @Override
    public void onSingleClick(Context context, long uid) {
        ActivityUtil.goChatActivity(context, String.valueOf(uid), "", "", false);
    }
}
