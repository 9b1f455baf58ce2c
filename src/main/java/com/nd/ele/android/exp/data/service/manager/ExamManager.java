/*
 * Forwards exam-session requests to the injected ExamApi and returns its Observables unchanged.
 * The two createUserExamSession overloads differ only in the request body they pass: an empty map
 * or a paper strategy.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;

import java.util.HashMap;

import rx.Observable;

public class ExamManager extends BaseManager implements DataLayer.ExamService {

    @Override
    public Observable<UserExamSession> createUserExamSession(String sessionId) {
        // Without a strategy, an empty raw HashMap is sent as the body in place of an
        // ExamPaperStrategy.
        return getExamApi().createUserExamSession(sessionId, new HashMap());
    }

    @Override
    public Observable<UserExamSession> createUserExamSession(String sessionId, ExamPaperStrategy examPaperStrategy) {
        return getExamApi().createUserExamSession(sessionId, examPaperStrategy);
    }

    @Override
    public Observable<UserExamSession> getUserExamSession(String sessionId, long time) {

        return getExamApi().getUserExamSession(sessionId, time);
    }

    @Override
    public Observable<PagerContainer<ResultUserExamSession>> getUserExamSessionList(String sessionId,
                                                                                    int offset,
                                                                                    int limit,
                                                                                    String examId) {
        // The API receives sessionId, offset, limit and examId in this order, followed by the
        // fixed string "pager".
        return getExamApi().getUserExamSessionList(sessionId, offset, limit, examId, "pager");
    }
}
