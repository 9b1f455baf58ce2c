/*
 * Dagger members injector that fills DentryImageFetcher's mILog and mICsSession fields from
 * providers. injectMembers calls get on both providers on every use, so each fetcher gets whatever
 * instance the providers supply at that moment. The static helpers set a single field without the
 * null check, and the constructor's non-null asserts only run when assertions are enabled.
 */
package com.nd.sdp.userinfoview.single.internal.image;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.ICsSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DentryImageFetcher_MembersInjector implements MembersInjector<DentryImageFetcher> {
    private final Provider<ILog> mILogProvider;

    private final Provider<ICsSession> mICsSessionProvider;

    public DentryImageFetcher_MembersInjector(Provider<ILog> mILogProvider, Provider<ICsSession> mICsSessionProvider) {  
        assert mILogProvider != null;
        this.mILogProvider = mILogProvider;
        assert mICsSessionProvider != null;
        this.mICsSessionProvider = mICsSessionProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<DentryImageFetcher> create(Provider<ILog> mILogProvider, Provider<ICsSession> mICsSessionProvider) {  
        return new DentryImageFetcher_MembersInjector(mILogProvider, mICsSessionProvider);
    }

    @Override
    public void injectMembers(DentryImageFetcher instance) {  
        if (instance == null) {  
            // Rejects null explicitly before writing any field.
            throw new NullPointerException("Cannot inject members into a null reference");
        }  
        instance.mILog = mILogProvider.get();
        instance.mICsSession = mICsSessionProvider.get();
    }

    public static void injectMILog(DentryImageFetcher instance, Provider<ILog> mILogProvider) {  
        instance.mILog = mILogProvider.get();
    }

    public static void injectMICsSession(DentryImageFetcher instance, Provider<ICsSession> mICsSessionProvider) {  
        instance.mICsSession = mICsSessionProvider.get();
    }
}
