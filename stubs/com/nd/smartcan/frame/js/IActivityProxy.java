/* Stand-in for the maker's JS bridge frame interface of the same name (not served): only the members the app calls. */
package com.nd.smartcan.frame.js;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

/** The page hosting a JS module: its context, pages it opens for a result, its menu and its end. */
public interface IActivityProxy {
    Context getContext();

    void startActivityForResult(Intent intent, int requestCode);

    void setActivityResultCallback(ActivityResultCallback callback);

    /** Where the page hands the results of the pages it opened; null when it has none. */
    default ActivityResultCallback getActivityResultCallback() {
        return null;
    }

    void finish();

    void openHardwareAccelerate();

    /** Adds a menu item of the page (its "key", text and action); false when the page has no menu. */
    default boolean registerMenu(Map<String, String> params) {
        return false;
    }

    default boolean unRegisterMenu(String key) {
        return false;
    }
}
