package com.nd.module_im.viewInterface.chat.bottomMenu;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Gives the functions of a conversation's bottom bar.
 */
public interface IChatBottomFactory {
    List<IBottomFunction> getMenus(IConversation conversation);
}
