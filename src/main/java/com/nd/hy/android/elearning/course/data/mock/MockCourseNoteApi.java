/*
 * Stands in for CourseNoteApi. Each of its five methods, covering changing, fetching, listing,
 * creating and searching notes, ignores its arguments and returns null rather than an Observable.
 * Callers therefore receive no stream, and anything that chains operators or subscribes to the
 * return value needs a null check first.
 */
package com.nd.hy.android.elearning.course.data.mock;

import android.content.Context;

import com.nd.hy.android.elearning.course.data.client.CourseNoteApi;
import com.nd.hy.android.elearning.course.data.model.CourseNote;
import com.nd.hy.android.elearning.course.data.model.CourseNoteForUpdate;
import com.nd.hy.android.elearning.course.data.model.PagerResult;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.http.Body;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public class MockCourseNoteApi extends BaseMockData implements CourseNoteApi {

    public MockCourseNoteApi(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<CourseNote> changeNote(@Path("note_id") String note_id, @Body CourseNoteForUpdate note) {
        return null;
    }

    @Override
    public Observable<CourseNote> getNote(@Path("note_id") String note_id) {
        return null;
    }

    /**
     * page and size are ignored, and no PagerResult is built for any page.
     */
    @Override
    public Observable<PagerResult> getNotes(@Path("target_id") String target_id, @Query("page") int page, @Query("size") int size) {
        return null;
    }

    @Override
    public Observable<CourseNote> newNote(@Body CourseNoteForUpdate note) {
        return null;
    }

    /**
     * The $filter, $result and $order strings are never parsed, so a malformed expression raises
     * nothing here.
     */
    @Override
    public Observable<PagerResult> searchNote(@Query("$filter") String $filter, @Query("$result") String $result,
                                              @Query("$order") String $order, @Query("$offset") int offset, @Query("$limit") int limit) {
        return null;
    }

}
