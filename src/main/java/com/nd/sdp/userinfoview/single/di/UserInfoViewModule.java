/*
 * Supplies the application context, log, UIVS operator and session as @Singleton bindings, so each
 * component builds each of them once. The operator and session come from the SDK component held by
 * Dagger.instance.
 */
package com.nd.sdp.userinfoview.single.di;

import android.content.Context;

import com.nd.ent.EntLog;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.ICsSession;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.di.AppContext;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.sdp.userinfoview.single.BuildConfig;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class UserInfoViewModule {

    public UserInfoViewModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Singleton
    @Provides
    @AppContext
    public Context getAppContext() {
        return AppFactory.instance().getApplicationContext();
    }

    @Singleton
    @Provides
    public ILog getILog() {
        // The log is tagged with this package's name and "UIVCS". Its build type is derived from
        // the branch constant in BuildConfig.
        return EntLog.instance().get(BuildConfig.class.getPackage().getName(),
                "UIVCS", EntLog.getBuildType(BuildConfig.mSdpBuildBranch));
    }

    @Provides
    @Singleton
    IUIVSOperator operator() {
        return Dagger.instance.getSDKCmp().operator();
    }

    @Provides
    @Singleton
    ICsSession session() {
        return Dagger.instance.getSDKCmp().session();
    }

}
