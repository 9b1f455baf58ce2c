/*
 * Implements the gateway read contract by forwarding each call unchanged to the GateWayApi
 * injected in BaseManager. Every method passes its arguments through in the same order and returns
 * the API's Observable as is. Nothing here caches, maps or handles errors. The BaseManager
 * constructor, which does the injection, runs before this constructor body, so the API is set
 * before any method can be called, provided the data component could supply it.
 */
package com.nd.ele.android.note.service.manager;

import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class GateWayManager extends BaseManager implements NoteDataLayer.GateWayService {

    public GateWayManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<NoteBookAndChildrenVo> getNoteBookAndChildren(String noteBookId, String getType) {
        return getGateWayApi().getNoteBookAndChildren(noteBookId, getType);
    }

    @Override
    public Observable<NoteVo> getNoteByNoteId(String noteId) {
        return getGateWayApi().getNoteByNoteId(noteId);
    }

    /**
     * Paging and type arguments are forwarded without range checks, so a page of 0 or a negative
     * size reaches the API unchanged.
     */
    @Override
    public Observable<PageResult<NoteVo>> searchNotes(String targetId, String bizUrl, int page, int pageSize, int type) {
        return getGateWayApi().searchNotes(targetId, bizUrl, page, pageSize, type);
    }

    @Override
    public Observable<PageResult<NoteVo>> searchNotes2(String targetId, String bizUrl, int page, int pageSize,
                                                       int type) {
        return getGateWayApi().searchNotes2(targetId, bizUrl, page, pageSize, type);
    }

    @Override
    public Observable<PageResult<NoteVo>> getMyNotesNum(int page, int pageSize) {
        return getGateWayApi().getMyNotesNum(page, pageSize);
    }

    @Override
    public Observable<PageResult<NoteBookVo>> getMyNoteBooks(int page, int pageSize) {
        return getGateWayApi().getMyNoteBooks(page, pageSize);
    }

    @Override
    public Observable<PageResult<NoteVo>> getMyNotes(String bizUrl, int page, int pageSize) {
        return getGateWayApi().getMyNotes(bizUrl, page, pageSize);
    }

    @Override
    public Observable<PageResult<NoteVo>> getMyNotes2(String targetId, int page, int pageSize) {
        return getGateWayApi().getMyNotes2(targetId, page, pageSize);
    }

    /**
     * Takes no arguments; which user counts as current is decided below the API layer.
     */
    @Override
    public Observable<UcUserDisplayFacade> getCurrentUserInfo() {
        return getGateWayApi().getCurrentUserInfo();
    }

    @Override
    public Observable<PageResult<NoteVo>> getNotesByNoteBookId(String noteBookId, int page, int pageSize) {
        return getGateWayApi().getNotesByNoteBookId(noteBookId, page, pageSize);
    }
}
