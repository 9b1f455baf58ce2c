/*
 * Groups the three service contracts of the question-and-answer module: question and reply
 * operations, reply adoption, and the user's course list. A DataLayer is built with one
 * implementation of each and only hands them back through getters. Every operation returns an
 * RxJava Observable, so results and failures reach callers as emissions and onError.
 */
package com.nd.hy.android.sdp.qa.service;

import com.nd.hy.android.sdp.qa.view.data.CourseList;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

import rx.Observable;

public class DataLayer {

    private QaService qaService;

    private QaWebService qaWebService;

    private QaMyStudyService myStudyService;

    /**
     * None of the arguments is null-checked, so a null service only fails when a getter's result
     * is used.
     */
    public DataLayer(QaService qaService, QaWebService qaWebService, QaMyStudyService myStudyService) {
        this.qaService = qaService;
        this.qaWebService = qaWebService;
        this.myStudyService = myStudyService;
    }

    public QaMyStudyService getMyStudyService() {
        return myStudyService;
    }

    public QaService getQaService() {
        return qaService;
    }

    public QaWebService getQaWebService() {
        return qaWebService;
    }

    public interface QaService {
        Observable<Void> createQuestion(CreateQuestionVo createQuestionVo);

        Observable<CreateReplyVo> createReply(CreateReplyVo createReplyVo);

        Observable<QuestionList.QuestionItem> getQuestion(String identifier);

        /**
         * vouched is a boxed Boolean and can be passed as null. The paging order here is page size
         * before page number, which is the reverse of searchQuestionList and getReplyList.
         */
        Observable<MyAnswerList> getMyAnswers(String creatorId, Boolean vouched, int itemsPerPage, int pageNumber);

        Observable<QuestionList> getQuestionList(String customId, int customType, int pageIndex, int pageSize);

        /**
         * The paging order is page number then items per page, the same as getReplyList.
         */
        Observable<QuestionList> searchQuestionList(String customId,
                                                    int customType,
                                                    String userId,
                                                    Boolean isVouched,
                                                    int pageNumber,
                                                    int itemsPerPage);


        Observable<QuestionReplyList> getReplyList(String identifier, int pageNumber, int itemsPerPage);


        Observable<Void> editQuestion(EditQuestionVo editQuestionVo);


        Observable<Void> deleteQuestion(String identifier);


        /**
         * Unlike deleteQuestion, this method keeps the String response instead of reducing it to
         * Void.
         */
        Observable<String> deleteReply(String identifier);


        Observable<EditReplyVo> editReply(EditReplyVo editReplyVo);
    }

    public interface QaWebService {

        /**
         * isBest is passed with the reply id, and the result is a single reply item rather than a
         * list.
         */
        Observable<QuestionReplyList.ReplyItem> adopteAnswer(String replyId, boolean isBest);

    }

    public interface QaMyStudyService {

        Observable<CourseList> getMyCourses(int pageIndex, int pageSize);

    }

}
