package com.elnerel.nd.social.settingui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in the preference file "Volunteer_config" (mode 0 is MODE_PRIVATE). commit()
 * writes before returning, blocking the calling thread.
 */
public class VolunteerPreferences {
	private static String TAG = VolunteerPreferences.class.getSimpleName();

	public static void removePref(Context context, String key) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"Volunteer_config", 0).edit();
		editor.remove(key);
		editor.commit();
	}

	public static void putPref(Context context, String key, String prefVaule) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"Volunteer_config", 0).edit();
		editor.putString(key, prefVaule);
		editor.commit();
	}

	public static String getPref(Context context, String key, String defValue) {
		SharedPreferences settings = context.getSharedPreferences(
				"Volunteer_config", 0);
		return settings.getString(key, defValue);
	}
}
