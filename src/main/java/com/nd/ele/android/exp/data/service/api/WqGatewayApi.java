/*
 * Declares the Retrofit endpoints of the wrong-question gateway, each returning an RxJava
 * Observable whose subscription makes the call and emits the parsed reply. Path values fill the
 * braces in the URL, Query values go into the query string, and Body objects are serialized as the
 * request body.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.data.model.wq.PagerResultWrongQuestion;
import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForSimilarParam;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForWrongRedoParam;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;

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

public interface WqGatewayApi {

    /**
     * The filter text is sent unchanged as the $filter query parameter, the same way as for
     * material chapters below.
     */
    @GET("/v1/courses/{course_id}/chapters")
    Observable<Chapter> getCourseChapters(@Path("course_id") String courseId, @Query("$filter") String filter);

    @GET("/v1/materials/{material_id}/chapters")
    Observable<Chapter> getMaterialChapters(@Path("material_id") String materialId, @Query("$filter") String filter);

    @POST("/v1/user_exam_sessions/similar")
    Observable<UserExamSession> getSimilarExamSession(@Body UserExamSessionForSimilarParam param);

    @POST("/v1/user_exam_sessions/wrong_redo")
    Observable<UserExamSession> getWronRedoExamSession(@Body UserExamSessionForWrongRedoParam param);

    @GET("/v1/wrong_questions/{wq_id}/content")
    Observable<WrongQuestionContent> getWrongQuestionContent(@Path("wq_id") String wqId, @Query("token") String token);

    /**
     * A POST, so the whole query object travels in the request body rather than in the URL.
     */
    @POST("/v1/wrong_questions/actions/search")
    Observable<PagerResultWrongQuestion> getWrongQuestions(@Body QuestionQueryParam param);

    /**
     * Retrofit repeats an array Query once per element, so two values give filter=a&filter=b.
     */
    @GET("/v1/wrong_questions/stat")
    Observable<QuestionTags> getWrongQuestionsStat(@Query("token") String token, @Query("filter") String[] filter);
}
