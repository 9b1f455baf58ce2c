/* Stand-in for Tools of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.commons.util.helper;

import android.content.Context;

public class Tools {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float pxToDip(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
