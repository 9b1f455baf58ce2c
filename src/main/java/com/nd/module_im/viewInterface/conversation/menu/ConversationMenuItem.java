package com.nd.module_im.viewInterface.conversation.menu;

import android.content.Context;

/**
 * An item of a conversation row's menu: its text, and what it does when chosen.
 */
public abstract class ConversationMenuItem {
    public abstract String getText(Context context);

    public abstract void onClick(Context context);
}
