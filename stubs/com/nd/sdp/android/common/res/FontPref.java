/* Stand-in for the maker's common resource library (not served): the name of the app's font size style. */
package com.nd.sdp.android.common.res;

import android.content.res.Resources;

public final class FontPref {
    private FontPref() {
    }

    /** The font size style the app's font scale gives (the system's, or the one chosen on FontSizeSettingActivity): small, standard, large or extra large. */
    public static String getFontStyleName(Resources resources) {
        return getFontStyleName(resources.getConfiguration().fontScale);
    }

    /** The font size style of that font scale. */
    static String getFontStyleName(float scale) {
        if (scale < 1f) {
            return "Small";
        } else if (scale <= 1f) {
            return "Standard";
        } else if (scale <= 1.15f) {
            return "Large";
        }
        return "Extra large";
    }
}
