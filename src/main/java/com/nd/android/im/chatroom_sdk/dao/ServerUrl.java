package com.nd.android.im.chatroom_sdk.dao;

/**
 * The chat room server's address and the content service name of its files, as the app's
 * configuration sets them.
 */
public final class ServerUrl {
    private static String sUrl = "";
    private static String sCsServerName = "";

    private ServerUrl() {
    }

    public static String getUrl() {
        return sUrl;
    }

    public static void setUrl(String url) {
        sUrl = url;
    }

    public static String getCsServerName() {
        return sCsServerName;
    }

    public static void setCsServerName(String csServerName) {
        sCsServerName = csServerName;
    }
}
