/*
 * Wraps NoteDataClientModule.providerLog() as a Dagger Factory. Each get() asks the module again,
 * which creates a new anonymous Log forwarding to NoteLog, so any reuse must come from a caching
 * provider.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.RestAdapter;

/**
 * 注意，此类是根据{@link NoteDataClientModule}在编译时生成的
 */
public final class NoteDataClientModule_ProviderLogFactory
        implements Factory<RestAdapter.Log> {
    private final NoteDataClientModule module;

    public NoteDataClientModule_ProviderLogFactory(
            NoteDataClientModule module) {
        // Checked only when assertions are enabled; without them a null module fails on the first
        // get().
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<RestAdapter.Log> create(
            NoteDataClientModule module) {
        return new NoteDataClientModule_ProviderLogFactory(module);
    }

    @Override
    public RestAdapter.Log get() {
        RestAdapter.Log provided = module.providerLog();
        // A null Log is rejected with a NullPointerException, as the binding is not marked
        // @Nullable.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
