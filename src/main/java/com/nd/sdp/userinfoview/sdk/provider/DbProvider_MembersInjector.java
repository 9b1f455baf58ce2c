/*
 * Fills the four injected fields of a DbProvider (logger, database access, memory cache access and
 * expiry duration) from providers held since construction. create and the constructor only store
 * the providers. Each injectMembers call asks every provider again, so a provider that returns
 * fresh objects gives each DbProvider its own.
 */
package com.nd.sdp.userinfoview.sdk.provider;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.db.IDbDao;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Stands for the injector that Dagger generates for DbProvider.
 */
public final class DbProvider_MembersInjector implements MembersInjector<DbProvider> {
    private final Provider<ILog> mILogProvider;
    private final Provider<IDbDao> mIDbDaoProvider;
    private final Provider<ICacheDao> mICacheDaoProvider;
    private final Provider<Long> mInvalidDurationProvider;

    public DbProvider_MembersInjector(Provider<ILog> mILogProvider, Provider<IDbDao> mIDbDaoProvider,
                                      Provider<ICacheDao> mICacheDaoProvider, Provider<Long> mInvalidDurationProvider) {
        this.mILogProvider = mILogProvider;
        this.mIDbDaoProvider = mIDbDaoProvider;
        this.mICacheDaoProvider = mICacheDaoProvider;
        this.mInvalidDurationProvider = mInvalidDurationProvider;
    }

    public static MembersInjector<DbProvider> create(Provider<ILog> mILogProvider, Provider<IDbDao> mIDbDaoProvider,
                                                     Provider<ICacheDao> mICacheDaoProvider, Provider<Long> mInvalidDurationProvider) {
        return new DbProvider_MembersInjector(mILogProvider, mIDbDaoProvider, mICacheDaoProvider, mInvalidDurationProvider);
    }

    @Override
    public void injectMembers(DbProvider instance) {
        // A null instance fails before any provider is asked, so no get call runs for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are assigned directly from this class, so DbProvider must keep them non-final
        // and visible within this package.
        instance.mILog = mILogProvider.get();
        instance.mIDbDao = mIDbDaoProvider.get();
        instance.mICacheDao = mICacheDaoProvider.get();
        instance.mInvalidDuration = mInvalidDurationProvider.get();
    }
}
