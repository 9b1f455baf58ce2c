package com.nd.android.common.update.interfaces;

/**
 * Told when a check offers no update: no newer version, an error, or a download already running.
 */
public interface IAppUpdateListener {

    void onAppUpdateFailed(String code, String msg);
}
