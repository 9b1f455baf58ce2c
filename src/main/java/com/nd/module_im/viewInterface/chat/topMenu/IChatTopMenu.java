package com.nd.module_im.viewInterface.chat.topMenu;

import android.app.Activity;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * An item of the chat page's top menu.
 */
public interface IChatTopMenu {
    void onClick(Activity activity, IConversation conversation);
}
