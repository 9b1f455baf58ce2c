/*
 * Settings row that opens the group's shared-file list. A click logs an analytics event and
 * resolves the group conversation, then starts the file list with both the group id and the
 * conversation id.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_Group;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.BaseSettingItem;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 群共享
 */
public class GroupShareItem extends BaseSettingItem {

    public GroupShareItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void setupView() {
        titleView.setText(R.string.im_chat_group_share);
    }

    @Override
    public void release() {
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1", "群共享");
        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(groupId),
                EntityGroupType.GROUP);
        // A missing conversation ends the click silently, so the file list is never opened without
        // a conversation id.
        if (conversation == null) {
            return;
        }
        String conversationId = conversation.getConversationId();
        // This start call is given context, while the chat-history row passes activity.
        ChatFileListActivity_Group.start(context, groupId, conversationId);
    }
}
