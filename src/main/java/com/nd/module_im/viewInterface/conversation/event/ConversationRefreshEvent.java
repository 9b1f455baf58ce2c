package com.nd.module_im.viewInterface.conversation.event;

/**
 * Asks a conversation list to load its conversations again.
 */
public class ConversationRefreshEvent {
}
