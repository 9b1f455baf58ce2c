/*
 * Dagger factory for NoteDataLayer.GateWayService. Its get() calls the module's
 * provideGateWayService() on every request and rejects a null result, and create() only wraps the
 * constructor.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class NoteDataLayerModule_ProvideGateWayServiceFactory implements Factory<NoteDataLayer.GateWayService> {
    private final NoteDataLayerModule module;

    public NoteDataLayerModule_ProvideGateWayServiceFactory(NoteDataLayerModule module) {
        // Java assertions are off unless enabled, so a null module may only fail later, inside
        // get().
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<NoteDataLayer.GateWayService> create(NoteDataLayerModule module) {
        return new NoteDataLayerModule_ProvideGateWayServiceFactory(module);
    }

    @Override
    public NoteDataLayer.GateWayService get() {
        // Each call asks the module anew, so sharing one instance is left to the module or to a
        // scoping wrapper.
        NoteDataLayer.GateWayService result = module.provideGateWayService();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

}
