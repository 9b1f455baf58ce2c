package com.nd.uc.authentication.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The device's id for the UC service: made once and kept in the app's preferences. */
public final class DeviceInfoUtil {
    private DeviceInfoUtil() {
    }

    public static synchronized String getUniqueIdentification(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("uc_device", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
