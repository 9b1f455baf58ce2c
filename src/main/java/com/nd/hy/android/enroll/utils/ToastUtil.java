/*
 * Shows a short toast on the application context, so no activity is needed. The resource overload
 * looks up the text first and then delegates.
 */
package com.nd.hy.android.enroll.utils;

import android.widget.Toast;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class ToastUtil {

    public static void showSignToast(String message) {
        Toast.makeText(AppContextUtil.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showSignToast(int messageRes) {
        showSignToast(AppContextUtil.getString(messageRes));
    }
}
