/* Stand-in for the maker's common resource library class of the same name (not served): only the members the app calls. */
package com.nd.sdp.android.common.res.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.nd.smartcan.frame.util.AppContextUtils;

/** The app's colours and drawables. */
public class CommonSkinUtils {
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static ColorStateList getColorStateList(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return getDrawable(AppContextUtils.getContext(), drawableRes);
    }
}
