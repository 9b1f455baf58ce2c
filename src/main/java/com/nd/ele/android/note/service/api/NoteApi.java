/*
 * Declares the note service calls for Retrofit: create, update, delete, excerpt, report, praise
 * and unpraise, each keyed by a note id in the path except create, plus a paged search of reports.
 */
package com.nd.ele.android.note.service.api;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteReport;
import com.nd.ele.android.note.model.PagerResult;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The note service: a user's notes, their praises, excerpts and reports.
 */
public interface NoteApi {

    @POST("/v1/notes")
    Observable<Note> addNote(@Body NoteForCreate noteForCreate);

    @PUT("/v1/notes/{note_id}")
    Observable<Note> updateNote(@Path("note_id") String noteId, @Body NoteForUpdate noteForUpdate);

    @POST("/v1/notes/{note_id}/excerpts")
    Observable<Note> doNoteExcerpt(@Path("note_id") String noteId);

    /**
     * The reply to a delete is read as a String.
     */
    @DELETE("/v1/notes/{note_id}")
    Observable<String> deleteNote(@Path("note_id") String noteId);

    @POST("/v1/notes/{note_id}/reports")
    Observable<NoteReport> reportNote(@Path("note_id") String noteId);

    /**
     * Praise and unpraise use the same path; only POST or DELETE tells them apart.
     */
    @POST("/v1/notes/{note_id}/praises")
    Observable<NotePraise> doPraise(@Path("note_id") String noteId);

    @DELETE("/v1/notes/{note_id}/praises")
    Observable<NotePraise> cancelPraise(@Path("note_id") String noteId);

    /**
     * The only query call here. It pages with page and size, filters by creator uid, biz_url and
     * keyword, and returns a PagerResult rather than the PageResult the gateway uses.
     */
    @GET("/v1/note_reports")
    Observable<PagerResult<NoteReport>> searchReportNote(@Query("created_uid") String createdUid, @Query("biz_url") String bizUrl,
            @Query("page") int page, @Query("size") int pageSize, @Query("keyword") String keyword, @Query("sort_order") String sortOrder);
}
