/*
 * Implements the note action contract by forwarding each call to the NoteApi injected in
 * BaseManager and returning its Observable unchanged. Beyond the interface it also offers
 * searchReportNote, a paged lookup of report records. That method returns PagerResult rather than
 * the PageResult used by the gateway listings. No argument is checked or transformed here.
 */
package com.nd.ele.android.note.service.manager;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteReport;
import com.nd.ele.android.note.model.PagerResult;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class NoteManager extends BaseManager implements NoteDataLayer.NoteService {

    public NoteManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Note> addNote(final NoteForCreate noteForCreate) {
        return getNoteApi().addNote(noteForCreate);
    }

    /**
     * The note ID and the update body reach the API as separate arguments; which fields of the
     * body take effect depends on the API.
     */
    @Override
    public Observable<Note> updateNote(String noteId, NoteForUpdate noteForUpdate) {
        return getNoteApi().updateNote(noteId, noteForUpdate);
    }

    @Override
    public Observable<Note> doNoteExcerpt(String noteId) {
        return getNoteApi().doNoteExcerpt(noteId);
    }

    @Override
    public Observable<String> deleteNote(String noteId) {
        return getNoteApi().deleteNote(noteId);
    }

    @Override
    public Observable<NoteReport> reportNote(String noteId) {
        return getNoteApi().reportNote(noteId);
    }

    @Override
    public Observable<NotePraise> doPraise(String noteId) {
        return getNoteApi().doPraise(noteId);
    }

    @Override
    public Observable<NotePraise> cancelPraise(String noteId) {
        return getNoteApi().cancelPraise(noteId);
    }

    /**
     * 获取我的举报记录
     *
     * @param createdUid    用户ID
     * @param bizUrl        B2 BizUrl 唯一
     * @param page          页号
     * @param pageSize      分页大小
     * @param keyword       根据标题，搜索，模糊匹配
     * @param sortOrder     为asc和desc，分别表示升序和降序
     */
    public Observable<PagerResult<NoteReport>> searchReportNote(String createdUid, String bizUrl, int page, int pageSize, String keyword, String sortOrder) {
        // All six arguments pass through in order. sortOrder is forwarded as a plain string, so a
        // value other than asc or desc is not caught here.
        return getNoteApi().searchReportNote( createdUid, bizUrl, page, pageSize, keyword, sortOrder);
    }
}
