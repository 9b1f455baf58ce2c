package com.nd.module_im.im.presenter.impl;

/**
 * The settings the IM SDK keeps for conversations.
 */
public interface IConversationExService {
    NoDisturbSetting getNoDisturbSetting(String conversationId);
}
