/*
 * Dagger module that binds NoteDataLayer's two service interfaces to NoteManager and
 * GateWayManager and builds the NoteDataLayer from them. Under @Singleton, a component that scopes
 * these bindings hands out one of each.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.service.manager.GateWayManager;
import com.nd.ele.android.note.service.manager.NoteManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Description：
 * <p/>
 * NoteDataLayer的provider module
 */
@dagger.Module
public class NoteDataLayerModule {

    public NoteDataLayerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public NoteDataLayer.NoteService provideNoteService() {
        return new NoteManager();
    }

    @Provides
    @Singleton
    public NoteDataLayer.GateWayService provideGateWayService() {
        return new GateWayManager();
    }

    @Provides
    @Singleton
    public NoteDataLayer provideDataLayer(NoteDataLayer.NoteService noteService, NoteDataLayer.GateWayService gateWayService) {
        return new NoteDataLayer(noteService, gateWayService);
    }
}
