/*
 * Sets the three injected fields of a GroupViewManager, the application context, the IViewManagerG
 * and the log, by asking a stored Provider for each value. injectMembers fills all three at once,
 * while the static methods each set one field from a provider the caller passes. The manager's
 * public methods read these fields, so injection has to finish before any of those methods is
 * called.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupViewManager_MembersInjector implements MembersInjector<GroupViewManager> {
    private final Provider<Context> mContextProvider;
    private final Provider<IViewManagerG> mIViewManagerGProvider;
    private final Provider<ILog> mILogProvider;

    public GroupViewManager_MembersInjector(Provider<Context> mContextProvider, Provider<IViewManagerG> mIViewManagerGProvider, Provider<ILog> mILogProvider) {
        assert mContextProvider != null;
        this.mContextProvider = mContextProvider;
        assert mIViewManagerGProvider != null;
        this.mIViewManagerGProvider = mIViewManagerGProvider;
        assert mILogProvider != null;
        this.mILogProvider = mILogProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<GroupViewManager> create(Provider<Context> mContextProvider, Provider<IViewManagerG> mIViewManagerGProvider, Provider<ILog> mILogProvider) {
        return new GroupViewManager_MembersInjector(mContextProvider, mIViewManagerGProvider, mILogProvider);
    }

    /**
     * A null target fails with NullPointerException; otherwise each provider is asked once per
     * call, in the order context, view manager, log.
     */
    public void injectMembers(GroupViewManager instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mContext = mContextProvider.get();
            instance.mIViewManagerG = mIViewManagerGProvider.get();
            instance.mILog = mILogProvider.get();
        }
    }

    /**
     * These single-field setters have no null check, so a null instance fails with a plain
     * NullPointerException when the field is written.
     */
    public static void injectMContext(GroupViewManager instance, Provider<Context> mContextProvider) {
        instance.mContext = mContextProvider.get();
    }

    public static void injectMIViewManagerG(GroupViewManager instance, Provider<IViewManagerG> mIViewManagerGProvider) {
        instance.mIViewManagerG = mIViewManagerGProvider.get();
    }

    public static void injectMILog(GroupViewManager instance, Provider<ILog> mILogProvider) {
        instance.mILog = mILogProvider.get();
    }
}
