/*
 * Retrofit interface for the main question-and-answer REST calls: creating, editing, listing,
 * fetching and deleting questions; listing, creating, editing and deleting answers; and listing
 * the user's own answers. Each method returns an RxJava Observable typed to the response body.
 * Paths come from ApiUrl and parameter names from ApiField, so all three must agree on every
 * placeholder and key.
 */
package com.nd.hy.android.sdp.qa.service.protocol;

import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * getQuestionList and searchQuestionList call the same search path and differ only in which query
 * keys they send. Retrofit omits a query parameter whose value is null, so passing null for
 * isAccepted or keyword drops that key, while int parameters are always sent. The keyword is
 * declared with encodeValue set to false, so it goes into the URL without percent-encoding and the
 * caller must pass a string that is already encoded.
 */
public interface ClientApi {

    /**
     * 新建提问
     *
     * @param question 提问展示的对象
     */
    @POST(ApiUrl.ADD_QUESTION)
    Observable<CreateQuestionVo> createQuestion(@Body CreateQuestionVo question);

    /**
     * 编辑提问
     */
    @PUT(ApiUrl.EDIT_QUESTION)
    Observable<EditQuestionVo> editQuestion(@Path(ApiField.ID) String id, @Body
            EditQuestionVo question);

    /**
     * 获取问题列表
     */
    @GET(ApiUrl.GET_QUESTION_LIST)
    Observable<QuestionList> getQuestionList(@Query(ApiField.TYPE) int targetType,
                                             @Query(ApiField.PAGE_INDEX)
                                             int page_no, @Query(ApiField.PAGE_SIZE) int
                                                     page_size, @Query(ApiField.CUSTOM_ID) String
                                                     customId);

    /**
     * 删除提问
     */
    @DELETE(ApiUrl.DELETE_QUESTION)
    Observable<String> deleteQuestion(@Path(ApiField.ID) String id);

    /**
     * 获取单个提问
     */
    @GET(ApiUrl.GET_QUESTION)
    Observable<QuestionList.QuestionItem> getQuestion(@Path(ApiField.ID) String id);

    /**
     * 查询回答列表 v1/answers/search
     */
    @GET(ApiUrl.GET_REPLY_LIST)
    Observable<QuestionReplyList> getReplyList(@Query(ApiField.QUESTION_ID) String questionId,
                                               @Query(ApiField
                                                  .PAGE_INDEX) int page_no,
                                               @Query(
                                                       ApiField.PAGE_SIZE) int page_size);

    /**
     * 新建回答接口 v1/answers POST
     */
    @POST(ApiUrl.ADD_REPLY)
    Observable<CreateReplyVo> createReply(@Body CreateReplyVo reply);

    /**
     * 搜索问题列表
     */
    @GET(ApiUrl.GET_QUESTION_LIST)
    Observable<QuestionList> searchQuestionList(@Query(ApiField.TARGET_ID) List<String> targetType,
                                                @Query(ApiField.TYPE) int status,
                                                @Query(value = ApiField.CONTENT, encodeValue =
                                                        false) String
                                                        keyword,
                                                @Query(ApiField.IS_ACCEPTED) Boolean isAccepted,
                                                @Query(ApiField.PAGE_INDEX) int page_no,
                                                @Query(ApiField.PAGE_SIZE) int page_size);

    /**
     * 编辑回答
     */
    @PUT(ApiUrl.EDIT_REPLY)
    Observable<EditReplyVo> editReply(@Path(ApiField.ID) String id, @Body EditReplyVo reply);

    /**
     * 删除回答
     */
    @DELETE(ApiUrl.DELETE_REPLY)
    Observable<String> deleteReply(@Path(ApiField.ID) String id);

    /**
     * Lists the current user's answers. A null targetId or isAccepted leaves that key out of the
     * query, while the page index and size are always sent.
     */
    @GET(ApiUrl.ANSWERS_MINE)
    Observable<MyAnswerList> getMyAnswers(@Query(ApiField.TARGET_ID) String targetId, @Query
            (ApiField.IS_ACCEPTED) Boolean isAccepted, @Query(ApiField.PAGE_INDEX)
                                          int pageIndex,
                                          @Query(ApiField.PAGE_SIZE) int pageSize);

}
