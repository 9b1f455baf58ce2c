/*
 * Declares the exam centre's HTTP endpoints for Retrofit; DataLayer builds them with the host and
 * the authorization header. The four Observable methods send their request only when subscribed.
 * getServerTime returns a Map, so it runs synchronously on the caller's thread.
 */
package com.nd.hy.android.e.exam.center.data.service;

import com.nd.hy.android.e.exam.center.data.model.ActionRules;
import com.nd.hy.android.e.exam.center.data.model.ExamCenterInfo;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.ExamList;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The exam centre's gateway ("eassessment_host" of the component's settings).
 */
public interface ExamCenterApi {

    /**
     * The query names include a literal "$"; the list page asks for offset 0 and limit 50.
     */
    @GET("/v1/exams")
    Observable<ExamList> getExamList(@Query("$offset") int offset, @Query("$limit") int limit);

    @GET("/v1/exams/{exam_id}")
    Observable<ExamDetail> getExamDetail(@Path("exam_id") String examId);

    @GET("/v1/exams/{exam_id}/exam_center_info")
    Observable<ExamCenterInfo> getExamCenterInfo(@Path("exam_id") String examId);

    /**
     * Both values go into the path, and the response tells whether this action is allowed.
     */
    @GET("/v1/exams/{exam_id}/action_rules/{action}")
    Observable<ActionRules> actionRules(@Path("exam_id") String examId, @Path("action") String action);

    /** The server's clock: "server_time", milliseconds since the epoch. */
    @GET("/v1/server/time")
    Map<String, Object> getServerTime();
}
