/*
 * Bundles two Rx service contracts for notes and hands them out through getters. NoteService
 * covers actions on a single note by ID: create, update, excerpt, delete, report, praise and
 * cancel praise. GateWayService covers reads: a notebook with its children, a note by ID, paged
 * searches and listings, and the current user's info. Callers hold one NoteDataLayer and fetch
 * whichever service they need. Each method returns an rx Observable that carries the result or the
 * error.
 */
package com.nd.ele.android.note.service;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteReport;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class NoteDataLayer {

    private NoteService mNoteService;
    private GateWayService mGateWayService;

    /**
     * Both services are stored as given, with no null check, so a null argument only surfaces when
     * a getter's result is used.
     */
    public NoteDataLayer(NoteService noteService, GateWayService gateWayService) {
        this.mNoteService = noteService;
        this.mGateWayService = gateWayService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GateWayService getGateWayService() {
        return mGateWayService;
    }

    public NoteService getNoteService() {
        return mNoteService;
    }

    public interface NoteService {

        Observable<Note> addNote(final NoteForCreate noteForCreate);

        Observable<Note> updateNote(String noteId, final NoteForUpdate noteForUpdate);

        Observable<Note> doNoteExcerpt(String noteId);

        Observable<String> deleteNote(String noteId);

        Observable<NoteReport> reportNote(String noteId);

        Observable<NotePraise> doPraise(String noteId);

        Observable<NotePraise> cancelPraise(String noteId);
    }

    public interface GateWayService {
        Observable<NoteBookAndChildrenVo> getNoteBookAndChildren(String noteBookId, String getType);
        Observable<NoteVo> getNoteByNoteId(String noteId);
        /**
         * The paged methods take a page number and page size and wrap items in PageResult. What
         * type means, and how the numbered variants differ, is left to the implementation.
         */
        Observable<PageResult<NoteVo>> searchNotes(String targetId, String bizUrl, int page, int pageSize,
                                               int type);
        Observable<PageResult<NoteVo>> searchNotes2(String targetId, String bizUrl, int page, int pageSize,
                                               int type);
        Observable<PageResult<NoteVo>> getMyNotesNum(int page, int pageSize);
        Observable<PageResult<NoteBookVo>> getMyNoteBooks(int page, int pageSize);
        Observable<PageResult<NoteVo>> getMyNotes(String bizUrl, int page, int pageSize);
        Observable<PageResult<NoteVo>> getMyNotes2(String targetId, int page, int pageSize);
        Observable<UcUserDisplayFacade> getCurrentUserInfo();
        Observable<PageResult<NoteVo>> getNotesByNoteBookId(String noteBookId,int page, int pageSize);
    }




}
