/*
 * Process-wide wrapper over one private SharedPreferences file that stores boolean flags, such as
 * the first-error-question key. getInstance must be called with a Context before reading or
 * writing.
 */
package com.nd.ele.android.exp.core.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * SharePreferences 工具类
 * 
 */
public class SharePrefUtil {
	private static final String CONFIG_NAME = "ele_exp_core.sp";

	public static final String IS_FIRST_ERROR_QUESTION = "is_first_error_question";

	private static SharePrefUtil mInstance = null;

	private static SharedPreferences mSharePreferences;

	private SharePrefUtil(Context context) {
		mSharePreferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Only the Context from the first call is used; later calls ignore their Context and return
	 * the same instance.
	 */
	public static SharePrefUtil getInstance(Context context) {
		if (null == mInstance) {
			mInstance = new SharePrefUtil(context);
		}

		return mInstance;
	}

	public boolean getBoolean(String key, boolean value) {
		return mSharePreferences.getBoolean(key, value);
	}

	public void setValue(String key, boolean value) {
		// apply updates the in-memory values at once and writes to disk in the background, so
		// getBoolean sees the new value immediately.
		mSharePreferences.edit().putBoolean(key, value).apply();
	}
}
