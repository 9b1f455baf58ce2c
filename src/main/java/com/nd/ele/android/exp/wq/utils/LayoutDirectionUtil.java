package com.nd.ele.android.exp.wq.utils;

import android.content.Context;
import android.view.View;

public final class LayoutDirectionUtil {

    private LayoutDirectionUtil() {
    }

    /**
     * @return whether the app is laid out right to left, as for Arabic
     */
    public static boolean isLayoutDirectionRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
