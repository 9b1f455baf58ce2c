package com.nd.smartcan.frame.util;

import android.content.Context;

/** The application's context, for code that has none at hand. */
public final class AppContextUtils {
    private static volatile Context sContext;

    private AppContextUtils() {
    }

    public static void setContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context set by the application, else the running application itself. */
    public static Context getContext() {
        if (sContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app != null) {
                    sContext = (Context) app;
                }
            } catch (Exception e) {
                return null;
            }
        }
        return sContext;
    }
}
