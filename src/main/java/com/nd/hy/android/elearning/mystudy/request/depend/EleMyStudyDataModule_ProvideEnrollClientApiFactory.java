/*
 * Supplies EnrollClientApi instances to Dagger by forwarding to
 * EleMyStudyDataModule.provideEnrollClientApi. The constructor, normally reached through create,
 * keeps the module and providers for Context, RequestInterceptor and Client. On each get() the
 * three providers are read in that order and their values are passed to the module. A non-null
 * result is returned as is, and a null one raises an exception.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.request.EnrollClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * The result is never cached here; each get() call goes back to the module method.
 */
public final class EleMyStudyDataModule_ProvideEnrollClientApiFactory implements Factory<EnrollClientApi> {

    private final EleMyStudyDataModule module;
    private final Provider<Context> contextProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<Client> clientProvider;

    public EleMyStudyDataModule_ProvideEnrollClientApiFactory(EleMyStudyDataModule module,
                                                              Provider<Context> contextProvider,
                                                              Provider<RequestInterceptor> interceptorProvider,
                                                              Provider<Client> clientProvider) {
        // Assert-based null checks only run with assertions enabled. When they are disabled, a
        // null module or provider is accepted and fails later when get() dereferences it.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        // Boolean.FALSE unboxes to false, so the print is never executed; it only refers to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<EnrollClientApi> create(EleMyStudyDataModule module,
                                                  Provider<Context> contextProvider,
                                                  Provider<RequestInterceptor> interceptorProvider,
                                                  Provider<Client> clientProvider) {
        return new EleMyStudyDataModule_ProvideEnrollClientApiFactory(module, contextProvider, interceptorProvider, clientProvider);
    }

    @Override
    public EnrollClientApi get() {
        // Fresh values are requested from each provider on every get(), not captured once at
        // construction.
        EnrollClientApi provided = module.provideEnrollClientApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
        // A null from provideEnrollClientApi is rejected at this point, so injection sites never
        // receive null from this factory.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
