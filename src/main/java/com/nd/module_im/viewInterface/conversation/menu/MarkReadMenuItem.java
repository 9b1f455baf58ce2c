/*
 * A menu item that marks the row's conversation read through its view model, then posts a refresh
 * so the list shows the new unread state.
 */
package com.nd.module_im.viewInterface.conversation.menu;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.viewmodel.AbstractRecentConversation;

/**
 * Marks the row's conversation read.
 */
public class MarkReadMenuItem extends ConversationMenuItem {
    private final AbstractRecentConversation conversation;

    public MarkReadMenuItem(AbstractRecentConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public String getText(Context context) {
        return context.getString(R.string.im_chat_mark_read);
    }

    @Override
    public void onClick(Context context) {
        // Marked first, so the reload sees the conversation already read.
        conversation.markRead();
        ConversationRefreshEvent.post(context);
    }
}
