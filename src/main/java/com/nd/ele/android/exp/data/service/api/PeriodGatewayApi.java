/*
 * Declares the Retrofit endpoints for periodic self-tests: exam detail, preparation,
 * continue-preparation, action rules, results and answer keys. String constants hold the URL
 * templates and parameter names. @Path substitutes values into the braced placeholders by name,
 * while @Query appends values after a question mark. Every call returns an rx Observable.
 * getUserQuestionAnswerKeys is the only POST: it sends the wanted item ids as the JSON body
 * instead of putting them in the URL. getResult takes a boxed Long timestamp, and Retrofit leaves
 * a null @Query value out of the URL.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.period.PeriodicContinuePrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicPrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicResult;
import com.nd.ele.android.exp.data.model.period.UserExamSessionAnswerKey;
import com.nd.ele.android.exp.data.model.period.UserQuestionAnswerKeyItem;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface PeriodGatewayApi {
    /* ApiPath */
    String PERIODIC_EXAM_ID = "periodic_exam_id";
    String PERIODIC_EXAM_SESSION_ID = "periodic_exam_session_id";
    String USER_EXAM_SESSION_ID = "user_exam_session_id";
    String URL_PERIODIC_EXAM_DETAILS = "/v1/periodic_exam_details/{periodic_exam_id}";
    /**
     * Used by getPeriodicExamPrepare and keyed by the periodic exam session id, while
     * URL_CONTINUE_PREPARE below is keyed by the user exam session id.
     */
    String URL_PERIODIC_EXAM_CONTINUE_PREPARE = "/v1/periodic_exam_sessions/{periodic_exam_session_id}/prepare";
    String URL_CONTINUE_PREPARE = "/v1/user_exam_sessions/{user_exam_session_id}/continue_prepare";
    String URL_ACTION_RULES = "/v1/periodic_exam/{periodic_exam_id}/action_rules";
    /**
     * The results, answer-key-item and session-answer-key templates all use the
     * user_exam_session_id placeholder.
     */
    String URL_RESULTS = "/v1/periodic_exam_session_user/user_exam_session/{user_exam_session_id}/results";
    String URL_USER_QUESTION_ANSWER_KEYS = "/v1/user_question_answer_keys/{user_exam_session_id}";
    String URL_USER_EXAM_SESSION_ANSWER_KEYS = "/v1/user_exam_session_answer_keys/{user_exam_session_id}";
    /**
     * These two names go into the query string, for example action=start becomes ?action=start,
     * rather than into the path.
     */
    String ACTION = "action";
    String USER_LATEST_ANSWER_TIME = "user_latest_answer_time";

    /**
     * 自测主页面
     * @param periodicExamId id
     */
    @GET(URL_PERIODIC_EXAM_DETAILS)
    Observable<PeriodicExamDetail> getPeriodicExamDetail(@Path(PERIODIC_EXAM_ID)String periodicExamId);

    /**
     *自测准备页面
     * @param periodicExamSessionId sessionId
     */
    @GET(URL_PERIODIC_EXAM_CONTINUE_PREPARE)
    Observable<PeriodicPrepare> getPeriodicExamPrepare(@Path(PERIODIC_EXAM_SESSION_ID) String periodicExamSessionId);

    /**
     *继续做题页面
     * @param userExamSessionId sessionId
     */
    @GET(URL_CONTINUE_PREPARE)
    Observable<PeriodicContinuePrepare> getContinuePrepare(@Path(USER_EXAM_SESSION_ID) String userExamSessionId);

    /**
     *获取可用行为信息
     * @param periodicExamId 自测id
     * @param action 行为
     */
    @GET(URL_ACTION_RULES)
    Observable<ActionRules> actionRules(@Path(PERIODIC_EXAM_ID)String periodicExamId, @Query(ACTION)String action);

    /**
     *获取自测结果
     * @param userExamSessionId sessionId
     */
    @GET(URL_RESULTS)
    Observable<PeriodicResult> getResult(@Path(USER_EXAM_SESSION_ID) String userExamSessionId, @Query(USER_LATEST_ANSWER_TIME) Long timestamp);

    /**
     *获取试卷答案信息
     * @param userExamSessionId sessionId
     */
    @GET(URL_USER_EXAM_SESSION_ANSWER_KEYS)
    Observable<UserExamSessionAnswerKey> getUserExamSessionAnswerKeys(@Path(USER_EXAM_SESSION_ID) String userExamSessionId);

    /**
     *获取指定的答案信息
     * @param userExamSessionId sessionId
     * @param itemIds ids
     */
    @POST(URL_USER_QUESTION_ANSWER_KEYS)
    Observable<List<UserQuestionAnswerKeyItem>> getUserQuestionAnswerKeys(@Path(USER_EXAM_SESSION_ID) String userExamSessionId, @Body List<String> itemIds);
}
