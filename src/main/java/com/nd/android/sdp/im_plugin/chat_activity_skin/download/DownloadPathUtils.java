/*
 * Stores one download path per chat type, in a preferences file named from the base URL.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.download;

import android.content.Context;

import com.nd.android.sdp.im_plugin.chat_activity_skin.prefs.SharedPrefsUtils;

public class DownloadPathUtils {

    public static String getDownloadPath(Context ctx, String baseUrl, String chatType) {
        // For baseUrl "a/b" and chatType "group", this reads key "DownloadPath_group" in file
        // "DownloadPathSharePre_a_b". A null baseUrl becomes "null".
        return SharedPrefsUtils.getString(ctx, "DownloadPathSharePre_" + String.valueOf(baseUrl).replace('/', '_'), "DownloadPath_" + chatType);
    }

    public static void setDownloadPath(Context ctx, String baseUrl, String chatType, String downloadPath) {
        SharedPrefsUtils.putString(ctx, "DownloadPathSharePre_" + String.valueOf(baseUrl).replace('/', '_'), "DownloadPath_" + chatType, downloadPath);
    }
}
