/*
 * Supplies four bindings to the SDK component. The current uid and the invalid duration carry no
 * scope, so each injection calls the module method again and sees the latest value. The
 * application context and the logger are @Singleton, so one component keeps a single instance of
 * each.
 */
package com.nd.sdp.userinfoview.sdk.di;

import android.content.Context;

import com.nd.ent.EntLog;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.BuildConfig;
import com.nd.sdp.userinfoview.sdk.UIVSInstance;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * 依赖注入模块
 */
@dagger.Module
public class DIModule {

    public DIModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @CurrentUid
    public long getCurrentUid() {
        // Read on every provision, so a change of signed-in user reaches later injections.
        return UCManager.getInstance().getCurrentUserId();
    }

    @Provides
    @InvalidDuration
    public long getInvalidDuration() {
        // Taken from UIVSInstance's getCacheExpirationSecond at every provision.
        return UIVSInstance.instance().getCacheExpirationSecond();
    }

    @Provides
    @AppContext
    @Singleton
    public Context getAppContext() {
        return AppFactory.instance().getApplicationContext();
    }

    @Provides
    @Singleton
    public ILog getILog() {
        // The logger is keyed by BuildConfig's package name and the tag "UIV".
        return EntLog.instance().get(BuildConfig.class.getPackage().getName(), "UIV", EntLog.getBuildType("master"));
    }

}
