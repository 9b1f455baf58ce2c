/* Stand-in for the app box SDK (com.nd.android.appbox, the maker's, not served): only the members the app calls. */
package com.nd.android.appbox;

import android.content.Context;
import android.text.TextUtils;

/** Holds the app list service's address. */
public final class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private static final String VERSION_HOLDER = "${version}";
    private String mBaseUrl = "";

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void initConfig(Context context, String baseUrl) {
        mBaseUrl = baseUrl == null ? "" : baseUrl;
    }

    /** The service address, ending with "/". */
    public String getBaseUrl() {
        return mBaseUrl.endsWith("/") ? mBaseUrl : mBaseUrl + "/";
    }

    /**
     * The address of a version's notes: the app's note address with ${version} filled in; null
     * when the address is no web address.
     */
    public String replaceAppVersionNoteUrl(String noteUrl, int version) {
        if (TextUtils.isEmpty(noteUrl) || !(noteUrl.startsWith("http://") || noteUrl.startsWith("https://"))) {
            return null;
        }
        return noteUrl.replace(VERSION_HOLDER, String.valueOf(version));
    }
}
