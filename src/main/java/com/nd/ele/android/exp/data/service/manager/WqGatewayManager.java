/*
 * Backs the wrong-question gateway service, covering course and material chapters, wrong-question
 * pages, content and stats, and exam sessions built for similar or redo practice. Each method
 * forwards its arguments unchanged to the gateway API from BaseManager and returns that API's
 * Observable. No state is kept, and no call depends on another having run first.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.data.model.wq.PagerResultWrongQuestion;
import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForSimilarParam;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForWrongRedoParam;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class WqGatewayManager extends BaseManager implements DataLayer.WqGatewayService {
    public WqGatewayManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Chapter> getCourseChapters(String courseId, String filter) {
        return getWqGatewayApi().getCourseChapters(courseId, filter);
    }

    @Override
    public Observable<Chapter> getMaterialChapters(String materialId, String filter) {
        return getWqGatewayApi().getMaterialChapters(materialId, filter);
    }

    /**
     * The parameter object goes through untouched, so any field it needs must be filled in by the
     * caller.
     */
    @Override
    public Observable<UserExamSession> getSimilarExamSession(UserExamSessionForSimilarParam param) {
        return getWqGatewayApi().getSimilarExamSession(param);
    }

    /**
     * The method name matches both the interface it overrides and the API call it forwards to, so
     * renaming it means changing all three together.
     */
    @Override
    public Observable<UserExamSession> getWronRedoExamSession(UserExamSessionForWrongRedoParam param) {
        return getWqGatewayApi().getWronRedoExamSession(param);
    }

    @Override
    public Observable<WrongQuestionContent> getWrongQuestionContent(String wqId, String token) {
        return getWqGatewayApi().getWrongQuestionContent(wqId, token);
    }

    @Override
    public Observable<PagerResultWrongQuestion> getWrongQuestions(QuestionQueryParam param) {
        return getWqGatewayApi().getWrongQuestions(param);
    }

    /**
     * The token and filter array are passed on as received, and a null filter is not replaced with
     * an empty one.
     */
    @Override
    public Observable<QuestionTags> getWrongQuestionsStat(String token, String[] filter) {
        return getWqGatewayApi().getWrongQuestionsStat(token, filter);
    }
}
