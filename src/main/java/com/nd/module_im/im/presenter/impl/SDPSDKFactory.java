package com.nd.module_im.im.presenter.impl;

import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

/**
 * Gives the IM SDK's services of a conversation: its no-disturb setting comes from the SDK's
 * no-disturb list.
 */
final class SDPSDKFactory {
    private SDPSDKFactory() {
    }

    static ISessionService getSessionService(String conversationId) {
        return new ISessionService() {
            @Override
            public IConversationExService getConversationService() {
                return new IConversationExService() {
                    @Override
                    public NoDisturbSetting getNoDisturbSetting(String conversationId) {
                        return new NoDisturbSetting(NoDisturbManager.INSTANCE.isNoDisturb(conversationId));
                    }
                };
            }
        };
    }
}
