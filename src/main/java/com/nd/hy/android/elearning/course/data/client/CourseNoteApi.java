/*
 * Retrofit interface for the note service, built by EleCourseClient against the platform's note
 * address or replaced by MockCourseNoteApi on a mock platform; each call is sent when its
 * Observable is subscribed.
 */
package com.nd.hy.android.elearning.course.data.client;

import com.nd.hy.android.elearning.course.data.model.CourseNote;
import com.nd.hy.android.elearning.course.data.model.CourseNoteForUpdate;
import com.nd.hy.android.elearning.course.data.model.PagerResult;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The note service as the e-course uses it: the signed-in user's notes on a course.
 */
public interface CourseNoteApi {

    /**
     * The update body is a CourseNoteForUpdate, the same type newNote posts; the reply is read as
     * the full CourseNote.
     */
    @PUT("/v1/notes/{note_id}")
    Observable<CourseNote> changeNote(@Path("note_id") String note_id, @Body CourseNoteForUpdate note);

    @GET("/v1/notes/{note_id}")
    Observable<CourseNote> getNote(@Path("note_id") String note_id);

    /**
     * Pages by page number and size, while searchNote pages by $offset and $limit.
     */
    @GET("/v1/targets/{target_id}/notes")
    Observable<PagerResult> getNotes(@Path("target_id") String target_id, @Query("page") int page, @Query("size") int size);

    @POST("/v1/notes")
    Observable<CourseNote> newNote(@Body CourseNoteForUpdate note);

    /**
     * The $-prefixed names are sent as written, e.g. ?$filter=…&$offset=0&$limit=20, and the
     * filter, result and order strings are encoded as query values without further change.
     */
    @GET("/v1/notes/search")
    Observable<PagerResult> searchNote(@Query("$filter") String $filter, @Query("$result") String $result,
                                       @Query("$order") String $order, @Query("$offset") int offset, @Query("$limit") int limit);
}
