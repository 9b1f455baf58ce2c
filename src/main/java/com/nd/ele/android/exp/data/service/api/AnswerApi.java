/*
 * Retrofit interface for a user's answers. It reads the server clock, lists and loads the answers
 * of a session, saves answers, and starts or submits a user paper answer. Every call except the
 * clock returns an Observable, so no request is sent until it is subscribed.
 */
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

    /**
     * Synchronous, unlike the rest: it blocks the calling thread until the reply is parsed.
     */
    @GET("/v1/server/time")
    ServerTime getServerTime();

    /** The answers a filter selects (the player asks "session_id eq ID", already encoded). */
    @GET("/v1/user_answers")
    Observable<PagerContainer<UserAnswerInfo>> getUserAnswerInfoList(@Query(value = "$filter", encodeValue = false) String filter,
            @Query("$offset") int offset, @Query("$limit") int limit, @Query("exam_id") String examId, @Query("$result") String result);

    @GET("/v1/user_paper_answers/{session_id}")
    Observable<UserPaperAnswer> getUserPaperAnswer(@Path("session_id") String sessionId);

    /** Saves answers of a user paper answer; the player signs the body with its MAC. */
    @PUT("/v1/user_paper_answers/{user_paper_answer_id}/user_answers")
    Observable<List<UserAnswerInfo>> submitAnswers(@Path("user_paper_answer_id") String userPaperAnswerId, @Query("mac") String mac,
            @Body List<UserAnswerBody> bodyList);

    /**
     * Both paper actions post no body. The path id picks the user paper answer, and the reply is
     * read as a UserPaperAnswer.
     */
    @POST("/v1/user_paper_answers/{user_paper_answer_id}/start")
    Observable<UserPaperAnswer> startPaper(@Path("user_paper_answer_id") String userPaperAnswerId);

    @POST("/v1/user_paper_answers/{user_paper_answer_id}/submit")
    Observable<UserPaperAnswer> submitPaper(@Path("user_paper_answer_id") String userPaperAnswerId);
}
