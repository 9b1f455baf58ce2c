/* Stand-in for the news pages' JS bridge library (com.nd.social.nnv.library, not served): only the members the app calls. */
package com.nd.social.nnv.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The news pages' settings, kept in shared preferences. */
public final class PropertySp {
    private static PropertySp sInstance;
    private final SharedPreferences mPreferences;

    private PropertySp(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("news_property", Context.MODE_PRIVATE);
    }

    public static synchronized PropertySp getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PropertySp(context);
        }
        return sInstance;
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }
}
