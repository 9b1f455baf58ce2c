/*
 * Hides or shows the soft keyboard through InputMethodManager, either at once or after a 100 ms
 * delay posted on a new Handler. The delayed variants bind that Handler to the calling thread's
 * Looper, so they must be called from a thread that has one, usually the main thread. The posted
 * Runnable holds the context and the view or token until it runs.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

public class KeyboardUtils {

    /**
     * A null context or token returns without posting. The token is captured now, so the window it
     * names must still exist when the request runs 100 ms later.
     */
    public static void hideSoftInputDelayed(final Context context, final IBinder token) {
        if (context == null || token == null) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(token, 0);
            }
        }, 100);
    }

    public static void hideSoftInput(final Context context, View focusView) {
        // A view with no window token is not attached to a window, so there is nothing to hide
        // from and the call returns.
        if (context == null || focusView == null || focusView.getWindowToken() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }

    /**
     * Only null inputs are checked here; focus and attachment are whatever they are when the
     * Runnable runs 100 ms later. Flags of 0 make a plain request rather than a forced one.
     */
    public static void showSoftInputDelayed(final Context context, final View focusView) {
        if (context == null || focusView == null) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(focusView, 0);
            }
        }, 100);
    }
}
