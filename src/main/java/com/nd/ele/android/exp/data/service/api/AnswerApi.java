package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ServerTime;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;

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

public interface AnswerApi {

    @GET("/v1/server/time")
    ServerTime getServerTime();

    @GET("/v1/exams/{exam_id}/user_answers")
    Observable<PagerContainer<UserAnswerInfo>> getUserAnswerInfoList(@Path("exam_id") String examId, @Query("$offset") int offset,
            @Query("$limit") int limit, @Query("$filter") String filter, @Query("$result") String result);

    @GET("/v1/user_paper_answers/{session_id}")
    Observable<UserPaperAnswer> getUserPaperAnswer(@Path("session_id") String sessionId);

    @PUT("/v1/exams/{exam_id}/sessions/{session_id}/user_answers")
    Observable<List<UserAnswerInfo>> submitAnswers(@Path("exam_id") String examId, @Path("session_id") String sessionId,
            @Body List<UserAnswerBody> bodyList);

    @POST("/v1/exams/{exam_id}/start")
    Observable<UserPaperAnswer> startPaper(@Path("exam_id") String examId);

    @POST("/v1/exams/{exam_id}/submit")
    Observable<UserPaperAnswer> submitPaper(@Path("exam_id") String examId);
}
