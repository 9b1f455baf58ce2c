package com.nd.module_im.viewInterface.chat.bottomMenu;

/**
 * The bottom bar of a group chat.
 */
public class ChatBottomFactory_Group extends ChatBottomFactory {
}
