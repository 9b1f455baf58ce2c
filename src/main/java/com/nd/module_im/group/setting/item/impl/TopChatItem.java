/*
 * Switch row bound to the group conversation's top time, read and written through
 * ConversationUtils. The work is synchronous, so release has nothing to cancel.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.widget.CompoundButton;

import com.nd.module_im.R;
import com.nd.module_im.group.setting.item.GroupSwitchItem;
import com.nd.module_im.im.util.ConversationUtils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 置顶聊天
 */
public class TopChatItem extends GroupSwitchItem {

    public TopChatItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void setupView() {
        titleView.setText(R.string.im_chat_recent_conversation_up_chat);

        IConversation conversation = _IMManager.instance.getConversation(
                String.valueOf(groupId), EntityGroupType.GROUP);
        if (conversation != null) {
            // A top time above zero turns the switch on. Zero or less leaves it as it was.
            boolean isUpChat = ConversationUtils.getTopTime(conversation) > 0;
            switchView.setCheckedFromCode(isUpChat);
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        IConversation conversation = _IMManager.instance.getConversation(
                String.valueOf(groupId), EntityGroupType.GROUP);
        // With no conversation, a toggle changes only the switch and no stored state.
        if (conversation != null) {
            ConversationUtils.switchTopTime(conversation, isChecked);
        }
    }
}
