package com.nd.android.common.update.download;

import com.nd.android.common.update.interfaces.IUpdateDlgCustomBuilt;

/**
 * Holds the app's own look of the update dialog, if it gives one.
 */
public enum DownSelfViewManager {
    INSTANCE;

    private IUpdateDlgCustomBuilt mUpdateDlgCustomBuilt;

    public IUpdateDlgCustomBuilt getUpdateDlgCustomBuilt() {
        return mUpdateDlgCustomBuilt;
    }

    public void setUpdateDlgCustomBuilt(IUpdateDlgCustomBuilt updateDlgCustomBuilt) {
        mUpdateDlgCustomBuilt = updateDlgCustomBuilt;
    }
}
