/*
 * Sets the mILog field of a GroupViewManager.MyRequest from a Provider that is stored when the
 * injector is built, so each injection asks the provider for a value again.
 */
package com.nd.sdp.userinfoview.group.internal;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupViewManager$MyRequest_MembersInjector implements MembersInjector<GroupViewManager.MyRequest> {
    private final Provider<ILog> mILogProvider;

    public GroupViewManager$MyRequest_MembersInjector(Provider<ILog> mILogProvider) {
        assert mILogProvider != null;
        this.mILogProvider = mILogProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<GroupViewManager.MyRequest> create(Provider<ILog> mILogProvider) {
        return new GroupViewManager$MyRequest_MembersInjector(mILogProvider);
    }

    public void injectMembers(GroupViewManager.MyRequest instance) {
        // A null target fails at once with a NullPointerException, before the provider is asked
        // for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mILog = (ILog) this.mILogProvider.get();
        }
    }

    /**
     * Static way to set the same field from a provider the caller passes; unlike injectMembers, it
     * does not check the instance for null first.
     */
    public static void injectMILog(GroupViewManager.MyRequest instance, Provider<ILog> mILogProvider) {
        instance.mILog = mILogProvider.get();
    }
}
