package com.nd.ele.android.measure.problem.manager;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;

/**
 * Saves the answers of an e-learning paper, by the quiz ids of ExamPaperManager.
 */
public class ExamAnswerRestoreManager {

    public static Observable<Boolean> saveAnswerToRemote(ProblemContext context, MeasureProblemConfig config, boolean isAll) {
        return QtiAnswerRestoreManager.saveAnswerToRemote(context, config, ExamPaperManager.getQuizIds(), isAll);
    }
}
