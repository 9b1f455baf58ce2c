/*
 * Retrofit interface for question marks: one session's marks and a filtered, paged search.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserQuestionMark;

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

public interface MarkApi {

    /**
     * The session id fills the path, while passport_id and time go in the query.
     */
    @GET("/v1/user_question_marks/{session_id}")
    Observable<UserQuestionMark> getUserQuestionMark(@Query("passport_id") String passportId, @Path("session_id") String sessionId,
            @Query("time") long time);

    /**
     * The filter is inserted unencoded, so the caller must pass it already encoded. Offset, limit
     * and result are encoded as usual.
     */
    @GET("/v1/user_question_marks")
    Observable<PagerContainer<UserQuestionMark>> getUserQuestionMarkSearch(@Query(value = "$filter", encodeValue = false) String filter, @Query("$offset") int offset,
            @Query("$limit") int limit, @Query("$result") String result);
}
