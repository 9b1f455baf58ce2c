/*
 * Resolves colors and drawables through CommonSkinUtils once AppFactory reports it is initialized,
 * and through ContextCompat before that. The check runs on every call, so the same resource id can
 * come from a different source before and after initialization.
 */
package com.nd.ent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public final class EntSkinUtil {

    public EntSkinUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Queried fresh on each call; the result is not cached.
     */
    private static boolean appfactoryInit() {
        return AppFactory.instance().isInited();
    }

    /**
     * Get color integer with skin plugin support
     */
    @ColorInt
    public static int getColor(Context context, @ColorRes int id) {
        return appfactoryInit() ? CommonSkinUtils.getColor(context, id) : ContextCompat.getColor(context, id);
    }

    /**
     * Get drawable with skin plugin support
     */
    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return appfactoryInit() ? CommonSkinUtils.getDrawable(context, id) : ContextCompat.getDrawable(context, id);
    }

    /**
     * The icon goes through getDrawable, so it follows the same skin-or-plain choice.
     */
    public static void setMenuItemIconFromSkin(Context context, MenuItem item, @DrawableRes int id) {
        item.setIcon(getDrawable(context, id));
    }
}
