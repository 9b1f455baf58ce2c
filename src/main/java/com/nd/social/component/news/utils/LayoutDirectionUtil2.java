package com.nd.social.component.news.utils;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * Right-to-left layout for the user's language.
 */
public final class LayoutDirectionUtil2 {
    private LayoutDirectionUtil2() {
    }

    /** Whether the user's language is written right to left. */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** Lays the view out in the direction of the user's language. */
    public static void applyLayoutDirection(View view) {
        if (view != null) {
            view.setLayoutDirection(isRtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        }
    }
}
