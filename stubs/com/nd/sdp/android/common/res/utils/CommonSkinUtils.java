/* Stand-in for CommonSkinUtils of the maker's SDK (not served): only the members the app calls. */
package com.nd.sdp.android.common.res.utils;

import android.content.Context;
import android.content.res.ColorStateList;

public class CommonSkinUtils {

    /** The colour of the current skin: the app's own resources, which the skin engine overlays. */
    public static int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes);
    }

    public static ColorStateList getColorStateList(Context context, int colorRes) {
        return context.getResources().getColorStateList(colorRes);
    }
}
