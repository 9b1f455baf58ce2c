/*
 * Stores one project item as JSON text under a single key of an app-private preferences file,
 * reached through a lazily created shared instance. saveCurrentProject serializes with the common
 * Jackson mapper and getCurrentProject parses the text back with the same mapper, so the two must
 * agree on the item's JSON form.
 */
package com.nd.hy.android.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.data.model.UcOrganizationItem;

/**
 * Keeps the project the user chose (multi-project mode) on the device.
 */
public class EleSharePreUtil {

    private static final String PREFS = "ele_frame_configs";

    private static final String KEY_CURRENT_PROJECT = "current_project";

    private static EleSharePreUtil sInstance;

    private final SharedPreferences mPreferences;

    private EleSharePreUtil(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two first calls cannot create two instances; the context passed on any
     * later call is ignored.
     */
    public static synchronized EleSharePreUtil getInstatce(Context context) {
        if (sInstance == null) {
            sInstance = new EleSharePreUtil(context);
        }
        return sInstance;
    }

    /**
     * Stores the project, or forgets the stored one when it is null.
     */
    public void saveCurrentProject(UcOrganizationItem item) {
        // If serialization throws, json stays null and the put below erases the stored project,
        // the same as saving null.
        String json = null;
        if (item != null) {
            try {
                json = ObjectMapperUtils.getMapperInstance().writeValueAsString(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // apply writes to disk asynchronously, but a read made right after already sees the new
        // value.
        mPreferences.edit().putString(KEY_CURRENT_PROJECT, json).apply();
    }

    public UcOrganizationItem getCurrentProject() {
        String json = mPreferences.getString(KEY_CURRENT_PROJECT, null);
        // Covers both a missing key and a stored null or empty string.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(json, UcOrganizationItem.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
