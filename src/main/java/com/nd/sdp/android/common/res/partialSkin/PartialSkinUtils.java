package com.nd.sdp.android.common.res.partialSkin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.nd.android.skin.loader.SystemSkinContext;

/**
 * Reads what the partial skin gives: a drawable of the skin in place of the app's own, by the
 * app's resource name.
 */
public final class PartialSkinUtils {
    private PartialSkinUtils() {
    }

    /** Makes the partial skin read the given resources, of the skin package named; init must run first. */
    public static void restore(Resources resources, String packageName) {
        PartialSkinManager.INSTANCE.getSystemSkinContext().restore(resources, packageName);
    }

    /** The skin's drawable named as the app's one; null when skins are off or the skin has none. */
    public static Drawable getDrawable(Context context, int resId) {
        if (!PartialSkinManager.INSTANCE.isAllowedToSkin()) {
            return null;
        }
        try {
            SystemSkinContext skin = PartialSkinManager.INSTANCE.getSystemSkinContext();
            Resources resources = skin.getResources();
            int skinId = resources.getIdentifier(context.getResources().getResourceEntryName(resId), "drawable",
                    skin.getPackageName());
            return skinId == 0 ? null : resources.getDrawable(skinId, null);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
