/*
 * Adapts provideDataLayer to Dagger's Factory. It keeps the module together with nsProvider and
 * gsProvider, and each get() asks both for a value and lets the module build a fresh NoteDataLayer
 * from them. Whether the services are shared depends on those providers; DaggerProNoteAppComponent
 * passes ScopedProvider-wrapped ones.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 注意，此类是根据{@link NoteDataLayerModule}在编译时生成的
 */
public final class NoteDataLayerModule_ProvideDataLayerFactory implements Factory<NoteDataLayer> {
    private final NoteDataLayerModule module;
    private final Provider<NoteDataLayer.NoteService> nsProvider;
    private final Provider<NoteDataLayer.GateWayService> gsProvider;

    public NoteDataLayerModule_ProvideDataLayerFactory(
            NoteDataLayerModule module,
            Provider<NoteDataLayer.NoteService> nsProvider,
            Provider<NoteDataLayer.GateWayService> gsProvider) {
        // These asserts only check when assertions are enabled; otherwise a null argument is
        // accepted and fails later in get().
        assert module != null;
        this.module = module;
        assert nsProvider != null;
        this.nsProvider = nsProvider;
        assert gsProvider != null;
        this.gsProvider = gsProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<NoteDataLayer> create(
            NoteDataLayerModule module,
            Provider<NoteDataLayer.NoteService> nsProvider,
            Provider<NoteDataLayer.GateWayService> gsProvider) {
        return new NoteDataLayerModule_ProvideDataLayerFactory(module, nsProvider, gsProvider);
    }

    @Override
    public NoteDataLayer get() {
        // nsProvider is read before gsProvider, matching the parameter order of provideDataLayer.
        NoteDataLayer provided = module.provideDataLayer(nsProvider.get(), gsProvider.get());
        // A null data layer ends in a NullPointerException, because the binding is not @Nullable.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
