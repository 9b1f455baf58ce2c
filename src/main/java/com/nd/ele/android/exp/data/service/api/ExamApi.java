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

    @POST("/v1/exams/{exam_id}/user_exam_sessions")
    Observable<UserExamSession> createUserExamSession(@Path("exam_id") String examId, @Body Object body);

    @GET("/v1/user_exam_sessions/{session_id}")
    Observable<UserExamSession> getUserExamSession(@Path("session_id") String sessionId, @Query("time") long time);

    @GET("/v1/exams/{exam_id}/user_exam_sessions")
    Observable<PagerContainer<ResultUserExamSession>> getUserExamSessionList(@Path("exam_id") String sessionId, @Query("$offset") int offset,
            @Query("$limit") int limit, @Query("exam_id") String examId, @Query("$result") String result);
}
