/*
 * Shows a short toast on the given context, with the text either as a string resource id or as a
 * string.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the IM component.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    /**
     * The id must name a string resource, which Toast reads through the context.
     */
    public static void display(Context context, int msgRes) {
        Toast.makeText(context, msgRes, Toast.LENGTH_SHORT).show();
    }

    public static void display(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
