/*
 * Settings row that opens the group's message history. setupView only sets the title. A click logs
 * an analytics event, looks up the group's conversation by its numeric id, and starts the history
 * screen with that conversation's id.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.BaseSettingItem;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 聊天记录
 */
public class ChatHistoryItem extends BaseSettingItem {

    public ChatHistoryItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void setupView() {
        titleView.setText(R.string.im_chat_view_history_msg);
    }

    @Override
    public void release() {
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_2", "聊天记录");
        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(groupId),
                EntityGroupType.GROUP);
        // With no local conversation for this group the click ends here, so the history screen
        // never opens.
        if (conversation == null) {
            return;
        }
        String conversationId = conversation.getConversationId();
        ChatHistoryMsgActivity.start(activity, conversationId);
    }
}
