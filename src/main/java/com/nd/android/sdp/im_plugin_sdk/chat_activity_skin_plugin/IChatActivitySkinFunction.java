package com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin;

import android.content.Context;

/** The chat background (skin) plug-in, as the IM component uses it. */
public interface IChatActivitySkinFunction {
    /** The IM side: loads a downloaded skin into the chat pages. */
    interface IIMCallback {
        void loadSkin(String skinPath);
    }

    void addCallback(IIMCallback callback);

    ChatBackgroundConfig getChatBackgroundConfig();

    /** The skin of today for the signed-in user, once the chat pages have loaded it; else null. */
    String getTodaySkinPath();

    void onAfterInit();

    void onLoadSkinSuccess(String skinPath);

    void onLoginEvent();

    void onLogoutEvent();

    void startConfigActivity(Context context);
}
