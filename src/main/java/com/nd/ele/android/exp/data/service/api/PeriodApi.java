/*
 * Retrofit interface that pages through periodic exams for a session.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;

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

public interface PeriodApi {

    /**
     * Unlike the other list calls, $filter here is URL-encoded by Retrofit, so callers pass it
     * raw. A null session id or filter is left out of the query.
     */
    @GET("/v1/periodic_exams")
    Observable<PagerContainer<PeriodicExam>> getPeriodicExam(@Query("session_id") String examSessionId, @Query("$offset") int offset,
            @Query("$limit") int limit, @Query("$filter") String filter, @Query("$result") String result);
}
