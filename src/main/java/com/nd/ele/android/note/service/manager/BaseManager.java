/*
 * Base for the note managers. Its constructor fills NoteApi and GateWayApi by injection from the
 * shared NoteDataComponent and exposes both to subclasses through getters.
 */
package com.nd.ele.android.note.service.manager;

import com.nd.ele.android.note.inject.component.NoteDataComponent;
import com.nd.ele.android.note.service.api.GateWayApi;
import com.nd.ele.android.note.service.api.NoteApi;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public class BaseManager  {

    /**
     * Package-private so the members injector in this package can assign them directly.
     */
    @Inject
    NoteApi noteApi;
    @Inject
    GateWayApi gateWayApi;



    public BaseManager() {
        NoteDataComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GateWayApi getGateWayApi() {
        return gateWayApi;
    }

    public NoteApi getNoteApi() {
        return noteApi;
    }

}
