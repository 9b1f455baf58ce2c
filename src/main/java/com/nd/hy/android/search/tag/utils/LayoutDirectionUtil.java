package com.nd.hy.android.search.tag.utils;

import android.content.Context;
import android.view.View;

/**
 * Whether the page reads right to left.
 */
public class LayoutDirectionUtil {

    public static boolean isLayoutDirectionRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
