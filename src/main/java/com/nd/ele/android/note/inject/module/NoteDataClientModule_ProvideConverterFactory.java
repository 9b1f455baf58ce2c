/*
 * Exposes NoteDataClientModule.provideConverter() as a Dagger Factory. Each get() asks the module
 * for a converter anew, so one shared converter only arises when a caching provider wraps this
 * factory.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.converter.Converter;

/**
 * 注意，此类是根据{@link NoteDataClientModule}在编译时生成的
 */
public final class NoteDataClientModule_ProvideConverterFactory
        implements Factory<Converter> {
    private final NoteDataClientModule module;

    public NoteDataClientModule_ProvideConverterFactory(
            NoteDataClientModule module) {
        // With assertions disabled this line checks nothing, and a null module shows up only when
        // get() is called.
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<Converter> create(
            NoteDataClientModule module) {
        return new NoteDataClientModule_ProvideConverterFactory(module);
    }

    @Override
    public Converter get() {
        Converter provided = module.provideConverter();
        // A null converter is refused with a NullPointerException because the binding is not
        // declared @Nullable.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
