/*
 * A Dagger factory that returns the module's provideRequestInterceptor result on each get(), with
 * no dependencies and no caching of its own.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import retrofit.RequestInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the module's RequestInterceptor (what Dagger generates for it).
 */
public final class EleMyStudyDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
    private final EleMyStudyDataModule module;

    public EleMyStudyDataModule_ProvideRequestInterceptorFactory(EleMyStudyDataModule module) {
        this.module = module;
    }

    public static Factory<RequestInterceptor> create(EleMyStudyDataModule module) {
        return new EleMyStudyDataModule_ProvideRequestInterceptorFactory(module);
    }

    @Override
    public RequestInterceptor get() {
        RequestInterceptor provided = module.provideRequestInterceptor();
        // A null interceptor throws NullPointerException at once, so injected fields never receive
        // null.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
