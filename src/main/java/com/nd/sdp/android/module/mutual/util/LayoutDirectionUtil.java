package com.nd.sdp.android.module.mutual.util;

import android.content.Context;

/**
 * Whether the app is laid out right to left; the exam module's helper tells it.
 */
public class LayoutDirectionUtil {

    public static boolean isLayoutDirectionRtl(Context context) {
        return com.nd.ele.android.exp.wq.utils.LayoutDirectionUtil.isLayoutDirectionRtl(context);
    }
}
