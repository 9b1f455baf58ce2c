/*
 * Dagger members injector that sets DentryImageGlideModule's mILog from its provider, calling get
 * on the provider each time an instance is injected. A null instance raises NullPointerException.
 * The static helper sets the same field without that check.
 */
package com.nd.sdp.userinfoview.single.internal.image;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DentryImageGlideModule_MembersInjector implements MembersInjector<DentryImageGlideModule> {
    private final Provider<ILog> mILogProvider;

    public DentryImageGlideModule_MembersInjector(Provider<ILog> mILogProvider) {  
        assert mILogProvider != null;
        this.mILogProvider = mILogProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<DentryImageGlideModule> create(Provider<ILog> mILogProvider) {  
        return new DentryImageGlideModule_MembersInjector(mILogProvider);
    }

    @Override
    public void injectMembers(DentryImageGlideModule instance) {  
        if (instance == null) {  
            throw new NullPointerException("Cannot inject members into a null reference");
        }  
        instance.mILog = mILogProvider.get();
    }

    public static void injectMILog(DentryImageGlideModule instance, Provider<ILog> mILogProvider) {  
        instance.mILog = mILogProvider.get();
    }
}
