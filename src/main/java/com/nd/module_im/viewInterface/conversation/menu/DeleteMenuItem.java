/*
 * A menu item that deletes the row's conversation through its view model, then posts a refresh so
 * the showing list drops the row.
 */
package com.nd.module_im.viewInterface.conversation.menu;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.viewmodel.IRecentConversation;

/**
 * Deletes the row's conversations from the list.
 */
public class DeleteMenuItem extends ConversationMenuItem {
    private final IRecentConversation conversation;

    public DeleteMenuItem(IRecentConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public String getText(Context context) {
        return context.getString(R.string.im_chat_delete_conversation);
    }

    @Override
    public void onClick(Context context) {
        // Deleted first, so the reload that post triggers no longer finds it.
        conversation.delete();
        ConversationRefreshEvent.post(context);
    }
}
