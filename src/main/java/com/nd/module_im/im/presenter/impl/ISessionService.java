package com.nd.module_im.im.presenter.impl;

/**
 * The IM SDK's services for a conversation.
 */
public interface ISessionService {
    IConversationExService getConversationService();
}
