package com.nd.module_im.config;

import com.nd.android.sdp.im_plugin_sdk.FutureManager;
import com.nd.android.sdp.im_plugin_sdk.chatIntimacy.IChatIntimacyFunction;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;

/**
 * The chat plug-ins the IM component loads through the plug-in SDK: the chat background (skin)
 * plug-in and the intimacy plug-in, each null (with its settings) when the app does not hold it.
 */
public final class ChatSettings {
    private static final String CHAT_ACTIVITY_SKIN_FUNCTION =
            "com.nd.android.sdp.im_plugin.chat_activity_skin.ChatActivitySkinFunction";
    private static final String CHAT_INTIMACY_FUNCTION =
            "com.nd.android.sdp.im_plugin.chat_intimacy.ChatIntimacyFunction";

    private ChatSettings() {
    }

    public static IChatActivitySkinFunction getChatActivitySkinFunction() {
        return (IChatActivitySkinFunction) FutureManager.INSTANCE.getFunction(IChatActivitySkinFunction.class,
                CHAT_ACTIVITY_SKIN_FUNCTION);
    }

    /** The chat background switches of the skin plug-in. */
    public static ChatBackgroundConfig getChatBackgroundConfig() {
        IChatActivitySkinFunction function = getChatActivitySkinFunction();
        return function == null ? null : function.getChatBackgroundConfig();
    }

    /** The intimacy plug-in's setting. */
    public static String getChatIntimacyConfig() {
        IChatIntimacyFunction function = (IChatIntimacyFunction) FutureManager.INSTANCE.getFunction(
                IChatIntimacyFunction.class, CHAT_INTIMACY_FUNCTION);
        return function == null ? null : function.getChatIntimacySetting();
    }
}
