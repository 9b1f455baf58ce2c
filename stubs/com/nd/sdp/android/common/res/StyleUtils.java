/* Stand-in for the maker's common resource library class of the same name (not served): only the members the app calls. */
package com.nd.sdp.android.common.res;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;

public class StyleUtils {
    /** The activity behind a context (through any wrappers), or null when there is none. */
    public static Activity contextThemeWrapperToActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** The context in that theme. */
    public static Context getThemeContext(Context context, int themeRes) {
        return new ContextThemeWrapper(context, themeRes);
    }

    /** An inflater whose views take that theme. */
    public static LayoutInflater getThemeInflater(Context context, int themeRes) {
        return LayoutInflater.from(getThemeContext(context, themeRes));
    }
}
