/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.commons.util.system;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's common preferences file. */
public class SharedPreferencesUtil {
    private final SharedPreferences mPrefs;

    public SharedPreferencesUtil(Context context) {
        mPrefs = context.getSharedPreferences("smartcan_shared_preferences", Context.MODE_PRIVATE);
    }

    public boolean contains(String key) { return mPrefs.contains(key); }

    public String getString(String key) { return mPrefs.getString(key, null); }

    public String getString(String key, String def) { return mPrefs.getString(key, def); }

    public int getInt(String key, int def) { return mPrefs.getInt(key, def); }

    public long getLong(String key, long def) { return mPrefs.getLong(key, def); }

    public boolean getBoolean(String key, boolean def) { return mPrefs.getBoolean(key, def); }

    public boolean putString(String key, String value) { return mPrefs.edit().putString(key, value).commit(); }

    public void applyPutString(String key, String value) { mPrefs.edit().putString(key, value).apply(); }

    public boolean putInt(String key, int value) { return mPrefs.edit().putInt(key, value).commit(); }

    public void putLong(String key, long value) { mPrefs.edit().putLong(key, value).commit(); }

    public void putBoolean(String key, boolean value) { mPrefs.edit().putBoolean(key, value).commit(); }
}
