/*
 * Fills a BaseManager's two API fields from the two providers it was built with.
 */
package com.nd.ele.android.note.service.manager;

import com.nd.ele.android.note.service.api.GateWayApi;
import com.nd.ele.android.note.service.api.NoteApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
    private final Provider<NoteApi> noteApiProvider;
    private final Provider<GateWayApi> gateWayApiProvider;

    public BaseManager_MembersInjector(Provider<NoteApi> noteApiProvider, Provider<GateWayApi> gateWayApiProvider) {

        // These asserts only check for null when Java assertions are enabled. Otherwise a null
        // provider is stored and fails later, when get is called on it.
        assert noteApiProvider != null;
        this.noteApiProvider = noteApiProvider;
        assert gateWayApiProvider != null;
        this.gateWayApiProvider = gateWayApiProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void injectMembers(BaseManager instance) {
        // A null target is rejected with NullPointerException before either provider is asked for
        // a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each call asks the providers anew, so whether instances are shared across managers
            // depends on the providers.
            instance.noteApi = this.noteApiProvider.get();
            instance.gateWayApi = this.gateWayApiProvider.get();
        }
    }

    public static MembersInjector<BaseManager> create(Provider<NoteApi> noteApiProvider, Provider<GateWayApi> gateWayApiProvider) {
        return new BaseManager_MembersInjector(noteApiProvider, gateWayApiProvider);
    }
}
