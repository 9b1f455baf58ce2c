/* Stand-in for the incremental update SDK (com.nd.rj.common.incrementalupdates, the maker's, not served): only the members the app calls. */
package com.nd.rj.common.incrementalupdates;

import android.app.AlertDialog;
import android.content.Context;

import com.nd.rj.common.incrementalupdates.serverinterface.ManualUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;

/**
 * Offers the newest version of an app: its name and notes; "OK" downloads and installs its full
 * package, "Cancel" (only when a listener is given, e.g. to open the installed version) calls it.
 */
public class UpgradeDialog extends AlertDialog {
    private final UpgradeInfo mInfo;
    private Object mTag;

    UpgradeDialog(final Context context, final ManualUpgradeParam param, OnClickListener cancelListener, final String identity) {
        super(context);
        mInfo = param.upgradeInfo;
        setTitle(param.appName + " " + mInfo.getNewestVersionName() + (mInfo.isBetaFlag() ? " beta" : ""));
        setMessage(mInfo.getNewestVersionHistory());
        setCancelable(!mInfo.isForceFlag());
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok),
                (dialog, which) -> UpgradeManager.download(context, mInfo.getFullPackageInfo(), identity));
        if (cancelListener != null) {
            setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), cancelListener);
        }
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    /** Shows the notes of the version, once they are loaded. */
    public void updateVersionHistory(String history) {
        mInfo.setNewestVersionHistory(history);
        setMessage(history);
    }
}
