package com.nd.android.weiboui;

import android.graphics.drawable.Drawable;

/**
 * Shows a menu icon as enabled (opaque) or disabled (half transparent).
 */
public final class MenuIconUtils {

    private static final int ENABLED_ALPHA = 255;
    private static final int DISABLED_ALPHA = 128;

    private MenuIconUtils() {
    }

    public static void setIconEnabled(Drawable icon, boolean enabled) {
        if (icon != null) {
            icon.mutate().setAlpha(enabled ? ENABLED_ALPHA : DISABLED_ALPHA);
        }
    }
}
