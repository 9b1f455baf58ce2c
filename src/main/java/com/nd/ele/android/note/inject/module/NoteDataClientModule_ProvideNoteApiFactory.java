/*
 * Exposes provideNoteApi as a Dagger Factory. The module and a provider for each of its five
 * inputs are stored at construction. Each get() resolves all five and has the module build a fresh
 * RestAdapter and NoteApi proxy. Sharing one proxy depends entirely on a caching provider placed
 * around this factory.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.ele.android.note.service.api.NoteApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * 注意，此类是根据{@link NoteDataClientModule}在编译时生成的
 */
public final class NoteDataClientModule_ProvideNoteApiFactory
        implements Factory<NoteApi> {
    private final NoteDataClientModule module;
    private final Provider<RestAdapter.Log> logProvider;
    private final Provider<Converter> converterProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<Client> clientProvider;

    public NoteDataClientModule_ProvideNoteApiFactory(
            NoteDataClientModule module,
            Provider<RestAdapter.Log> logProvider,
            Provider<Converter> converterProvider,
            Provider<RequestInterceptor> interceptorProvider,
            Provider<ErrorHandler> errorHandlerProvider,
            Provider<Client> clientProvider) {
        // Each assert checks only when assertions are enabled; if they are disabled, a null
        // argument is stored and fails on the first get().
        assert module != null;
        this.module = module;
        assert logProvider != null;
        this.logProvider = logProvider;
        assert converterProvider != null;
        this.converterProvider = converterProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<NoteApi> create(
            NoteDataClientModule module,
            Provider<RestAdapter.Log> logProvider,
            Provider<Converter> converterProvider,
            Provider<RequestInterceptor> interceptorProvider,
            Provider<ErrorHandler> errorHandlerProvider,
            Provider<Client> clientProvider) {
        return new NoteDataClientModule_ProvideNoteApiFactory(
                module, logProvider, converterProvider, interceptorProvider,
                errorHandlerProvider, clientProvider);
    }

    @Override
    public NoteApi get() {
        // Java evaluates the arguments left to right, so the log provider is asked first and the
        // client provider last. An exception from any of them aborts before provideNoteApi runs.
        NoteApi provided =
                module.provideNoteApi(
                        logProvider.get(),
                        converterProvider.get(),
                        interceptorProvider.get(),
                        errorHandlerProvider.get(),
                        clientProvider.get());
        // A null NoteApi is refused with a NullPointerException, since the binding is not declared
        // @Nullable.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
