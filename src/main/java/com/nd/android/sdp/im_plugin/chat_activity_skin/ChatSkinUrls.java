package com.nd.android.sdp.im_plugin.chat_activity_skin;

/** The chat background server, as the IM component's CHAT_BACKGROUND_URL property names it. */
public final class ChatSkinUrls {
    private static String chatBackgroundUrl;

    private ChatSkinUrls() {
    }

    public static void setChatBackgroundUrl(String url) {
        chatBackgroundUrl = url;
    }

    public static String getBaseUri() {
        return chatBackgroundUrl;
    }
}
