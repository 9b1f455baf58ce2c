/*
 * Reads and writes long values in a private SharedPreferences file named after the current user's
 * uri, so each signed-in user keeps separate values.
 */
package nd.sdp.android.im.core.im.imUtils;

import android.content.Context;
import android.content.SharedPreferences;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * Small values the IM SDK keeps for the signed-in user.
 */
public final class IMSharedPreferenceUtils {
    private IMSharedPreferenceUtils() {
    }

    private static SharedPreferences preferences() {
        // Needs the global context to be set; the file is looked up again on each call.
        return IMSDKGlobalVariable.getContext().getSharedPreferences(
                "im_sdk_" + IMSDKGlobalVariable.getCurrentUri(), Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public static void saveLong(String key, long value) {
        // apply changes the value in memory at once and writes it to disk in the background,
        // without reporting a failure.
        preferences().edit().putLong(key, value).apply();
    }
}
