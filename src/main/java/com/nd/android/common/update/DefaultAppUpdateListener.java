package com.nd.android.common.update;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.update.interfaces.IAppUpdateListener;

/**
 * Shows why no update was offered, unless asked to stay quiet.
 */
public class DefaultAppUpdateListener implements IAppUpdateListener {

    private final Context mContext;
    private final boolean mShowTip;

    public DefaultAppUpdateListener(Context context) {
        this(context, true);
    }

    public DefaultAppUpdateListener(Context context, boolean showTip) {
        mContext = context.getApplicationContext();
        mShowTip = showTip;
    }

    @Override
    public void onAppUpdateFailed(String code, String msg) {
        if (mShowTip && !TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
