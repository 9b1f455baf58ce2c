/*
 * A Dagger factory that builds the ServiceClientApi by passing the module's
 * provideServiceClientApi a fresh context, interceptor and client from its providers. It shares
 * those three providers' types with the ClientApi factory but calls a different module method.
 * Nothing is cached, so each get() calls the module again.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.request.ServiceClientApi;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the module's ServiceClientApi (what Dagger generates for it).
 */
public final class EleMyStudyDataModule_ProvideServiceClientApiFactory implements Factory<ServiceClientApi> {
    private final EleMyStudyDataModule module;
    private final Provider<Context> contextProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<Client> clientProvider;

    public EleMyStudyDataModule_ProvideServiceClientApiFactory(EleMyStudyDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.interceptorProvider = interceptorProvider;
        this.clientProvider = clientProvider;
    }

    /**
     * The static entry the component uses to wire the factory; it does the same as the
     * constructor.
     */
    public static Factory<ServiceClientApi> create(EleMyStudyDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
        return new EleMyStudyDataModule_ProvideServiceClientApiFactory(module, contextProvider, interceptorProvider, clientProvider);
    }

    @Override
    public ServiceClientApi get() {
        // The dependencies are fetched in the order context, interceptor, client on every call.
        ServiceClientApi provided = module.provideServiceClientApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
        // A null from the module fails here at once, instead of leaving a null field in the object
        // being injected.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
