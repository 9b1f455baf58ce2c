/*
 * Wraps one app-private SharedPreferences file in static typed getters and setters. Every method
 * opens the file on its first use, with whatever Context it is given, and caches it in the shared
 * static field. Later Context arguments are then ignored. Writes go through commit, which writes
 * to disk synchronously on the calling thread; its success flag is thrown away here.
 */
package com.nd.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefUtil {
	private static final String SP_NAME = "Volunteer_config";
	/**
	 * Shared handle for the preferences file. It stays null until the first call of any method,
	 * and it is never reset after that.
	 */
	private static SharedPreferences sp;

	public static void clear(Context context) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		// Removes every key in the file, including keys written by other code that uses the same
		// file name.
		sp.edit().clear().commit();
	}

	/** 获取boolean值 **/
	public static boolean getBoolean(Context context, String key,
			boolean defaultValue) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		// A missing key returns defaultValue. SharedPreferences throws ClassCastException when the
		// key holds a value of another type, and the same holds for each typed getter below.
		return sp.getBoolean(key, defaultValue);
	}

	/** 获取float值 **/
	public static float getFloat(Context context, String key, float defaultValue) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		return sp.getFloat(key, defaultValue);
	}

	/** 获取int值 **/
	public static int getInt(Context context, String key, int defaultValue) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		return sp.getInt(key, defaultValue);
	}

	/** 获取long值 **/
	public static long getLong(Context context, String key, long defaultValue) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		return sp.getLong(key, defaultValue);
	}

	/** 获取String值 **/
	public static String getString(Context context, String key,
			String defaultValue) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		return sp.getString(key, defaultValue);

	}

	/** 保存boolean值 **/
	public static void saveBoolean(Context context, String key, boolean value) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		// Each save opens its own editor and commits one key, so saving several values means
		// several separate disk writes.
		sp.edit().putBoolean(key, value).commit();
	}

	/** 保存float值 **/
	public static void saveFloat(Context context, String key, float value) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putFloat(key, value).commit();
	}

	/** 保存int值 **/
	public static void saveInt(Context context, String key, int value) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putInt(key, value).commit();
	}

	/** 保存long值 **/
	public static void saveLong(Context context, String key, long value) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putLong(key, value).commit();
	}

	/** 保存String值 **/
	public static void saveString(Context context, String key, String value) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putString(key, value).commit();
	}
}
