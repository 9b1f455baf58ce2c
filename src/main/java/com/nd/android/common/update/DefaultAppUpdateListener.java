/*
 * Shows a short toast when an update check reports failure. It shows the message, or the code when
 * the message is null or empty. The two-argument constructor can switch the toast off.
 */
package com.nd.android.common.update;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.update.interfaces.IAppUpdateListener;

/** Tells the user, in a toast, why a check offered no update, unless asked to stay silent. */
public class DefaultAppUpdateListener implements IAppUpdateListener {
    private final Context mContext;
    private final boolean mShowTip;

    public DefaultAppUpdateListener(Context context) {
        this(context, true);
    }

    public DefaultAppUpdateListener(Context context, boolean showTip) {
        // Keeps the application context so the listener does not hold on to an activity. If that
        // is null it falls back to the context it was given.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mShowTip = showTip;
    }

    @Override
    public void onAppUpdateFailed(String code, String msg) {
        if (mShowTip) {
            Toast.makeText(mContext, TextUtils.isEmpty(msg) ? code : msg, Toast.LENGTH_SHORT).show();
        }
    }
}
