/*
 * Shows short toasts from text or string resources and builds popup windows that close on outside
 * touches. Every show variant ends in showToast(Context, CharSequence), which is the only place a
 * toast is made.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Short messages of the microblog pages, and the popup windows they open.
 */
public final class ToastUtils3 {

    private ToastUtils3() {
    }

    /**
     * Nothing is shown for a null context or for null or empty text. The toast is made with the
     * application context rather than the caller's.
     */
    public static void showToast(Context context, CharSequence text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The resource is resolved through the given context, and the text rules of the method above
     * then apply.
     */
    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    /**
     * These overloads only forward, so a change in behaviour belongs in showToast.
     */
    public static void show(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showMessage(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showToastText(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showToastResId(Context context, int resId) {
        showToast(context, resId);
    }

    /**
     * A message through the application's context, for callers that hold none.
     */
    public static void showAppToast(int resId) {
        // AppFactory supplies the context, so this works with no Activity at hand.
        showToast(AppFactory.instance().getApplicationContext(), resId);
    }

    public static void showToast(int resId) {
        showAppToast(resId);
    }

    /**
     * A focusable popup showing the view, closed by a touch outside it.
     */
    public static PopupWindow createPopupWindow(View contentView, int width, int height) {
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        // Colour 0 is fully transparent, so only the content view is seen.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }
}
