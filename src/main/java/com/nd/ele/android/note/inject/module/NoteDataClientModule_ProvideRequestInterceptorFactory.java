/*
 * Presents NoteDataClientModule.provideRequestInterceptor() as a Dagger Factory. Every get() calls
 * the module, which constructs a new NoteRequestInterceptor, so one interceptor per component
 * requires a caching provider around this factory.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.RequestInterceptor;

/**
 * 注意，此类是根据{@link NoteDataClientModule}在编译时生成的
 */
public final class NoteDataClientModule_ProvideRequestInterceptorFactory
        implements Factory<RequestInterceptor> {
    private final NoteDataClientModule module;

    public NoteDataClientModule_ProvideRequestInterceptorFactory(
            NoteDataClientModule module) {
        // The assert guards only when assertions are enabled; otherwise a null module is kept and
        // fails in get().
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<RequestInterceptor> create(
            NoteDataClientModule module) {
        return new NoteDataClientModule_ProvideRequestInterceptorFactory(module);
    }

    @Override
    public RequestInterceptor get() {
        RequestInterceptor provided = module.provideRequestInterceptor();
        // A null interceptor triggers a NullPointerException immediately, because the binding is
        // not @Nullable.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
