/*
 * Fills UIVSOperator's mILog field from an ILog provider. injectMembers is the instance path and
 * rejects a null target, while the static injectMILog does the same assignment with a provider
 * passed in by the caller.
 */
package com.nd.sdp.userinfoview.sdk;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UIVSOperator_MembersInjector implements MembersInjector<UIVSOperator> {
    private final Provider<ILog> mILogProvider;

    public UIVSOperator_MembersInjector(Provider<ILog> mILogProvider) {
        assert mILogProvider != null;
        this.mILogProvider = mILogProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void injectMembers(UIVSOperator instance) {
        if (instance == null) {
            // Fails before the provider is asked when the target is null.
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The provider is asked on every injection, so any sharing of the ILog is up to that
            // provider.
            instance.mILog = this.mILogProvider.get();
        }
    }

    public static MembersInjector<UIVSOperator> create(Provider<ILog> mILogProvider) {
        return new UIVSOperator_MembersInjector(mILogProvider);
    }

    public static void injectMILog(UIVSOperator instance, Provider<ILog> mILogProvider) {
        instance.mILog = mILogProvider.get();
    }
}
