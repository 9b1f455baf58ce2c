/*
 * Fills an Interceptor's injected fields from two providers and asks each provider for a value on
 * every injection. A null instance is rejected with a NullPointerException before any field is
 * touched.
 */
package com.nd.sdp.userinfoview.sdk.interceptor;

import android.content.Context;

import com.nd.ent.ILog;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Stands for the injector that Dagger generates for Interceptor.
 */
public final class Interceptor_MembersInjector implements MembersInjector<Interceptor> {
    private final Provider<Context> mAppContextProvider;
    private final Provider<ILog> mILogProvider;

    public Interceptor_MembersInjector(Provider<Context> mAppContextProvider, Provider<ILog> mILogProvider) {
        this.mAppContextProvider = mAppContextProvider;
        this.mILogProvider = mILogProvider;
    }

    public static MembersInjector<Interceptor> create(Provider<Context> mAppContextProvider, Provider<ILog> mILogProvider) {
        return new Interceptor_MembersInjector(mAppContextProvider, mILogProvider);
    }

    @Override
    public void injectMembers(Interceptor instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are assigned directly, so they must stay visible within this package. The
        // context is set first, then the logger.
        instance.mAppContext = mAppContextProvider.get();
        instance.mILog = mILogProvider.get();
    }
}
