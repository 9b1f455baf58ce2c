/*
 * A menu item that sets the row's conversation sort value to -1 and then asks the showing list to
 * reload. Its static post is shared by the other menu items. The list is reached by casting the
 * context. Only FoldedConversationActivity and RecentContactActivity receive the event, and any
 * other context makes post do nothing.
 */
package com.nd.module_im.viewInterface.conversation.menu;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.FoldedConversationActivity;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.module_im.im.viewmodel.IRecentConversation;

/**
 * Reloads the conversation list that shows the row.
 */
public class ConversationRefreshEvent extends ConversationMenuItem {
    private final IRecentConversation conversation;

    public ConversationRefreshEvent(IRecentConversation conversation) {
        this.conversation = conversation;
    }

    /** Hands a refresh event to the conversation list that the context is. */
    public static void post(Context context) {
        // Fully qualified, since this menu item shares its simple name with the event class.
        com.nd.module_im.viewInterface.conversation.event.ConversationRefreshEvent event =
                new com.nd.module_im.viewInterface.conversation.event.ConversationRefreshEvent();
        if (context instanceof FoldedConversationActivity) {
            ((FoldedConversationActivity) context).onClick(event);
        } else if (context instanceof RecentContactActivity) {
            ((RecentContactActivity) context).onClick(event);
        }
    }

    @Override
    public String getText(Context context) {
        return context.getString(R.string.im_chat_refresh_conversation);
    }

    @Override
    public void onClick(Context context) {
        // The sort value is changed before posting, so the reload sees the new value.
        conversation.updateSortValue(-1);
        post(context);
    }
}
