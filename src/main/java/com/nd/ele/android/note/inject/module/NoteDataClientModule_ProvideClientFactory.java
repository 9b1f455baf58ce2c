/*
 * Adapts NoteDataClientModule.provideClient() to Dagger's Factory interface. create() wraps a
 * module, and every get() calls the module again, so any caching has to come from a provider
 * wrapped around this factory.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.client.Client;

/**
 * 注意，此类是根据{@link NoteDataClientModule}在编译时生成的
 */
public final class NoteDataClientModule_ProvideClientFactory
        implements Factory<Client> {
    private final NoteDataClientModule module;

    public NoteDataClientModule_ProvideClientFactory(
            NoteDataClientModule module) {
        // The assert only checks when assertions are enabled; otherwise a null module surfaces as
        // a NullPointerException in get().
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<Client> create(
            NoteDataClientModule module) {
        return new NoteDataClientModule_ProvideClientFactory(module);
    }

    @Override
    public Client get() {
        Client provided = module.provideClient();
        // A null client becomes a NullPointerException at once, since the binding is not marked
        // @Nullable.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
