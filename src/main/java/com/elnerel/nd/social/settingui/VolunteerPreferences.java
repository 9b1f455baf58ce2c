/*
 * Static helpers to remove, store and read single string values by key in one shared preference
 * file.
 */
package com.elnerel.nd.social.settingui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in the private preference file "Volunteer_config". commit() writes before
 * returning, blocking the calling thread.
 */
public class VolunteerPreferences {
	private static String TAG = VolunteerPreferences.class.getSimpleName();

	public static void removePref(Context context, String key) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"Volunteer_config", Context.MODE_PRIVATE).edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * A null value removes the key, as SharedPreferences treats putString with null like remove.
	 */
	public static void putPref(Context context, String key, String prefVaule) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"Volunteer_config", Context.MODE_PRIVATE).edit();
		editor.putString(key, prefVaule);
		editor.commit();
	}

	public static String getPref(Context context, String key, String defValue) {
		SharedPreferences settings = context.getSharedPreferences(
				"Volunteer_config", Context.MODE_PRIVATE);
		// Gives defValue when the key is absent.
		return settings.getString(key, defValue);
	}
}
