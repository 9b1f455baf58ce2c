/*
 * Sets a CacheProvider's cache DAO and validity duration from two providers on each injection. A
 * null instance is rejected with a NullPointerException before any field is touched.
 */
package com.nd.sdp.userinfoview.sdk.provider;

import com.nd.sdp.userinfoview.sdk.cache.ICacheDao;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Stands for the injector that Dagger generates for CacheProvider.
 */
public final class CacheProvider_MembersInjector implements MembersInjector<CacheProvider> {
    private final Provider<ICacheDao> mICacheDaoProvider;
    /**
     * The provider hands out a boxed Long, while the field it fills is a primitive long.
     */
    private final Provider<Long> mInvalidDurationProvider;

    public CacheProvider_MembersInjector(Provider<ICacheDao> mICacheDaoProvider, Provider<Long> mInvalidDurationProvider) {
        this.mICacheDaoProvider = mICacheDaoProvider;
        this.mInvalidDurationProvider = mInvalidDurationProvider;
    }

    public static MembersInjector<CacheProvider> create(Provider<ICacheDao> mICacheDaoProvider, Provider<Long> mInvalidDurationProvider) {
        return new CacheProvider_MembersInjector(mICacheDaoProvider, mInvalidDurationProvider);
    }

    @Override
    public void injectMembers(CacheProvider instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mICacheDao = mICacheDaoProvider.get();
        // The Long is unboxed into the long field, so a provider that returns null would throw a
        // NullPointerException here.
        instance.mInvalidDuration = mInvalidDurationProvider.get();
    }
}
