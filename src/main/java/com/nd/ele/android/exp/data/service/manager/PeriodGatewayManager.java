/*
 * Forwards periodic-exam gateway requests to the injected PeriodGatewayApi and returns each
 * Observable unchanged, so no request runs until a subscriber subscribes. No arguments or results
 * are changed on the way through.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.period.PeriodicContinuePrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicPrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicResult;
import com.nd.ele.android.exp.data.model.period.UserExamSessionAnswerKey;
import com.nd.ele.android.exp.data.model.period.UserQuestionAnswerKeyItem;
import com.nd.ele.android.exp.data.service.DataLayer;

import java.util.List;

import rx.Observable;

public class PeriodGatewayManager extends BaseManager implements DataLayer.PeriodGatewayService {
    @Override
    public Observable<PeriodicExamDetail> getPeriodicExamDetail(String version) {

        return getPeriodGatewayApi().getPeriodicExamDetail(version);
    }

    @Override
    public Observable<PeriodicContinuePrepare> getContinuePrepare(String version) {
        return getPeriodGatewayApi().getContinuePrepare(version);
    }

    @Override
    public Observable<PeriodicPrepare> getPeriodicExamPrepare(String version) {
        return getPeriodGatewayApi().getPeriodicExamPrepare(version);
    }

    @Override
    public Observable<ActionRules> actionRules(String examId, String examSessionId) {
        return getPeriodGatewayApi().actionRules(examId, examSessionId);
    }

    @Override
    public Observable<PeriodicResult> getResult(String examId, Long count) {
        // count is a boxed Long and is passed through as given, null included.
        return getPeriodGatewayApi().getResult(examId, count);
    }

    @Override
    public Observable<List<UserQuestionAnswerKeyItem>> getUserExamSessionAnswerKeyItems(String examId,
                                                                                        List<String> questionIds) {
        // This method forwards to getUserQuestionAnswerKeys, whose name differs from this one,
        // with the exam id and question id list unchanged.
        return getPeriodGatewayApi().getUserQuestionAnswerKeys(examId, questionIds);
    }

    @Override
    public Observable<UserExamSessionAnswerKey> getUserExamSessionAnswerKeys(String examId) {
        return getPeriodGatewayApi().getUserExamSessionAnswerKeys(examId);
    }
}
