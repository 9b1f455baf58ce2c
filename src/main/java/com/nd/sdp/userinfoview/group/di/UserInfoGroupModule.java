/*
 * Dagger module that supplies the group graph's outside dependencies: the single-user view manager
 * for groups, the application context and a logger. Each is scoped as a singleton.
 */
package com.nd.sdp.userinfoview.group.di;

import android.content.Context;

import com.nd.ent.EntLog;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.BuildConfig;
import com.nd.sdp.userinfoview.sdk.di.AppContext;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class UserInfoGroupModule {
    public UserInfoGroupModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //从UserInfoViewCmp拿到对应的IViewManagerG
    @Singleton
    @Provides
    IViewManagerG managerForGroup() {
        // The manager is taken from the single-user view component, not built here, so using this
        // binding also builds or reuses that component.
        return UserInfoViewDagger.instance.getUserInfoViewCmp().managerForGroup();
    }

    @AppContext
    @Singleton
    @Provides
    public Context getAppContext() {
        return AppFactory.instance().getApplicationContext();
    }

    @Singleton
    @Provides
    public ILog getILog() {
        // Creates a logger keyed by this package name with tag UIVCG. Its build type is derived
        // from the SDP build branch in BuildConfig.
        return EntLog.instance().get(BuildConfig.class.getPackage().getName(), "UIVCG",
                EntLog.getBuildType(BuildConfig.mSdpBuildBranch));
    }
}
