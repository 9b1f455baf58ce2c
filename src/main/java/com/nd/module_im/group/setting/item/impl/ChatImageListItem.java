/*
 * Settings row that, when tapped, looks up the group's conversation through _IMManager and opens
 * ChatImageListActivity for it. The title comes from a string resource, and there is nothing to
 * release on destroy.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatImageListActivity;
import com.nd.module_im.group.setting.item.BaseSettingItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class ChatImageListItem extends BaseSettingItem {

    public ChatImageListItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void refreshTitle() {
        titleView.setText(R.string.im_chat_image_list_title);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClick(View view) {
        // The conversation is keyed by groupId run through String.valueOf and typed GROUP. A null
        // result means the tap does nothing.
        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(groupId), EntityGroupType.GROUP);
        if (conversation != null) {
            ChatImageListActivity.start(context, conversation.getConversationId(), 0);
        }
    }
}
