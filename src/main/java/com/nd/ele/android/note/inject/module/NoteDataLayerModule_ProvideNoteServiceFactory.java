/*
 * Dagger factory for NoteDataLayer.NoteService. Its get() delegates to the module's
 * provideNoteService() on every call and turns a null result into a NullPointerException.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class NoteDataLayerModule_ProvideNoteServiceFactory implements Factory<NoteDataLayer.NoteService> {
    private final NoteDataLayerModule module;

    public NoteDataLayerModule_ProvideNoteServiceFactory(NoteDataLayerModule module) {
        // Assertions are usually disabled, so a null module is not caught here and would surface
        // on the first get().
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<NoteDataLayer.NoteService> create(NoteDataLayerModule module) {
        return new NoteDataLayerModule_ProvideNoteServiceFactory(module);
    }

    @Override
    public NoteDataLayer.NoteService get() {
        // No caching here: every get() goes back to the module's provider method.
        NoteDataLayer.NoteService result = module.provideNoteService();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

}
