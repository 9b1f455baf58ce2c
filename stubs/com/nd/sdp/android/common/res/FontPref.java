/* Stand-in for the maker's common resource library (not served): the name of the app's font size style. */
package com.nd.sdp.android.common.res;

import android.content.res.Resources;

public final class FontPref {
    private FontPref() {
    }

    /** The font size style the system's font scale gives: small, standard, large or extra large. */
    public static String getFontStyleName(Resources resources) {
        float scale = resources.getConfiguration().fontScale;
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
