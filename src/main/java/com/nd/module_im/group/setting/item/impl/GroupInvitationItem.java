/*
 * A group settings row titled with the group invitation label that opens the invitation detail
 * screen when tapped. Unlike its sibling rows, it fires no tracking event. It holds nothing, so
 * onDestroy has nothing to release.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.group.invitation.GroupInvitationDetailActivity;
import com.nd.module_im.group.setting.item.BaseSettingItem;
import com.nd.sdp.imapp.fix.Hack;

public class GroupInvitationItem extends BaseSettingItem {
    public GroupInvitationItem(Activity activity) {
        super(activity);
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindTitle() {
        this.titleView.setText(R.string.im_chat_group_invitation);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onClick(View view) {
        GroupInvitationDetailActivity.start(this.context, this.gid, this.gid);
    }
}
