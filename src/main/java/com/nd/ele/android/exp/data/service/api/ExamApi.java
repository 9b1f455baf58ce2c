/*
 * Retrofit interface for exam sessions: creating one for an exam, loading one by id, and listing
 * them a page at a time.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.model.UserExamSession;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ExamApi {

    /**
     * The body is declared as Object, so any value the converter can write is sent as the request.
     */
    @POST("/v1/exams/{exam_id}/user_exam_sessions")
    Observable<UserExamSession> createUserExamSession(@Path("exam_id") String examId, @Body Object body);

    /**
     * The time value is appended as the time query, so each distinct value gives a distinct
     * request URL.
     */
    @GET("/v1/user_exam_sessions/{session_id}")
    Observable<UserExamSession> getUserExamSession(@Path("session_id") String sessionId, @Query("time") long time);

    /** The sessions a filter selects, in an order (both already encoded by the callers). */
    @GET("/v1/user_exam_sessions")
    Observable<PagerContainer<ResultUserExamSession>> getUserExamSessionList(@Query(value = "$filter", encodeValue = false) String filter,
            @Query("$offset") int offset, @Query("$limit") int limit, @Query(value = "$orderby", encodeValue = false) String orderBy,
            @Query("$result") String result);
}
