package com.nd.module_im.settings;

import com.nd.android.sdp.im_plugin_sdk.FutureManager;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;

/**
 * The chat plug-ins the IM component loads through the plug-in SDK: the chat background
 * (skin) plug-in, null when the app does not hold it.
 */
public final class ChatSettings {
    private static final String CHAT_ACTIVITY_SKIN_FUNCTION =
            "com.nd.android.sdp.im_plugin.chat_activity_skin.ChatActivitySkinFunction";

    private ChatSettings() {
    }

    public static IChatActivitySkinFunction getChatActivitySkinFunction() {
        return (IChatActivitySkinFunction) FutureManager.INSTANCE.getFunction(IChatActivitySkinFunction.class,
                CHAT_ACTIVITY_SKIN_FUNCTION);
    }
}
