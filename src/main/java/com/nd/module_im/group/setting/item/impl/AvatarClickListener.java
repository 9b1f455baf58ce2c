package com.nd.module_im.group.setting.item.impl;

import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * A tap on a member's avatar: the IM's avatar-click event with the member's uri, for the page
 * that shows a user.
 */
class AvatarClickListener implements View.OnClickListener {
    final GroupMemberItem item;
    final GroupMember member;

    AvatarClickListener(GroupMemberItem item, GroupMember member) {
        this.item = item;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        MapScriptable params = new MapScriptable();
        params.put("uri", member.getUri());
        params.put("gid", item.gid);
        AppFactory.instance().triggerEvent(item.context, "im_event_on_avatar_click", params);
    }
}
