package com.nd.android.skin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;

/**
 * Keeps the path of the skin package in use; no path, the default path or a missing file means the
 * app's own resources.
 */
public class SkinConfig {

    static final String DEFAULT_SKIN_PATH = "default_skin_path";
    private static final String PREFERENCES = "skin_config";
    private static final String KEY_SKIN_PATH = "skin_path";

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getCustomSkinPath(Context context) {
        return preferences(context).getString(KEY_SKIN_PATH, DEFAULT_SKIN_PATH);
    }

    public boolean isDefaultSkin(Context context) {
        String path = getCustomSkinPath(context);
        return TextUtils.isEmpty(path) || DEFAULT_SKIN_PATH.equals(path) || !new File(path).exists();
    }

    public void saveSkinPath(Context context, String skinPath) {
        preferences(context).edit().putString(KEY_SKIN_PATH, skinPath).apply();
    }
}
