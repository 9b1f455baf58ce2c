package com.nd.module_im.im.util;

import android.view.MenuItem;

/**
 * Look of the IM component's pages.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** Gives the menu item the icon of that drawable (the app's skin keeps the app's own drawables). */
    public static void setMenuIconFromSkin(MenuItem item, int drawableRes) {
        item.setIcon(drawableRes);
    }
}
