/*
 * Declares the note gateway's read calls for Retrofit, each returning an RxJava Observable. Every
 * call is a GET: path parts are filled from the @Path arguments and every other argument is sent
 * as a query parameter, with paged lists coming back as PageResult.
 */
package com.nd.ele.android.note.service.api;

import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The note gateway: notes as they are shown, with their books and authors.
 */
public interface GateWayApi {

    /**
     * getType is sent as the type query parameter.
     */
    @GET("/v1/note_books/{note_book_id}/children")
    Observable<NoteBookAndChildrenVo> getNoteBookAndChildren(@Path("note_book_id") String noteBookId, @Query("type") String getType);

    @GET("/v1/notes/{note_id}")
    Observable<NoteVo> getNoteByNoteId(@Path("note_id") String noteId);

    /**
     * searchNotes and searchNotes2 take the same parameters and differ only in their v1 or v2
     * path.
     */
    @GET("/v1/notes")
    Observable<PageResult<NoteVo>> searchNotes(@Query("target_id") String targetId, @Query("biz_url") String bizUrl,
            @Query("page") int page, @Query("size") int pageSize, @Query("type") int type);

    @GET("/v2/notes")
    Observable<PageResult<NoteVo>> searchNotes2(@Query("target_id") String targetId, @Query("biz_url") String bizUrl,
            @Query("page") int page, @Query("size") int pageSize, @Query("type") int type);

    /**
     * Is paged with page and size like the list calls, and returns a PageResult of notes.
     */
    @GET("/v1/notes/mine/count")
    Observable<PageResult<NoteVo>> getMyNotesNum(@Query("page") int page, @Query("size") int pageSize);

    @GET("/v1/note_books/mine")
    Observable<PageResult<NoteBookVo>> getMyNoteBooks(@Query("page") int page, @Query("size") int pageSize);

    /**
     * The v1 list of my notes is filtered by biz_url, while the v2 list below is filtered by
     * target_id.
     */
    @GET("/v1/notes/mine")
    Observable<PageResult<NoteVo>> getMyNotes(@Query("biz_url") String bizUrl, @Query("page") int page, @Query("size") int pageSize);

    @GET("/v2/notes/mine")
    Observable<PageResult<NoteVo>> getMyNotes2(@Query("target_id") String targetId, @Query("page") int page, @Query("size") int pageSize);

    @GET("/v1/users/me")
    Observable<UcUserDisplayFacade> getCurrentUserInfo();

    /**
     * The note book id goes in the path; only page and size are sent as query parameters.
     */
    @GET("/v1/note_books/{note_book_id}/notes")
    Observable<PageResult<NoteVo>> getNotesByNoteBookId(@Path("note_book_id") String noteBookId, @Query("page") int page,
            @Query("size") int pageSize);
}
