/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.datalayer.manager;

import android.app.Application;

import com.nd.smartcan.frame.util.AppContextUtils;

public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager sharedManager() { return INSTANCE; }

    /** The running application. */
    public Application getApp() { return (Application) AppContextUtils.getContext().getApplicationContext(); }
}
