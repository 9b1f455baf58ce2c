package com.nd.ele.android.measure.problem.manager;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.hy.android.ele.exam.data.model.UserAnswer;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;

import rx.Observable;

/**
 * Saves the answers of an e-learning paper, by the quiz ids of ExamPaperManager.
 */
public class ExamAnswerRestoreManager {

    public static Observable<Boolean> saveAnswerToRemote(ProblemContext context, MeasureProblemConfig config, boolean isAll) {
        return QtiAnswerRestoreManager.saveAnswerToRemote(context, config, ExamPaperManager.getQuizIds(), isAll);
    }

    public static int getNeedSubmittedUserAnswerSize(ProblemContext context, boolean isAll) {
        return QtiAnswerRestoreManager.getNeedSubmittedUserAnswerSize(context, ExamPaperManager.getQuizIds(), isAll);
    }

    public static Observable<Boolean> saveLocalMarksInfo(ProblemContext context, MeasureProblemConfig config,
                                                         boolean isMark, int position) {
        return QtiAnswerRestoreManager.saveLocalMarksInfo(config, ExamPaperManager.getQuizIds(), isMark,
                context.getQuizIndexByPosition(position));
    }

    /** The answer as the exam service keeps it: its quiz's id and its content. */
    public static UserAnswer restoreAnswerInfo(Answer answer, int quizPosition) {
        return new UserAnswer(ExamPaperManager.getQuizIdByIndex(quizPosition), answer.getContentStr());
    }

    /** Keeps the answer at the position on the device. */
    public static Observable<Boolean> saveSingleAnswerToDb(ProblemContext context, MeasureProblemConfig config, int position) {
        return QtiAnswerRestoreManager.saveAnswerToLocal(context, config, ExamPaperManager.getQuizIds(), position);
    }

    /** Sends the ids of the questions that the user corrected in the analysis to the exam service. */
    public static Observable<Boolean> saveCorrectQuestionToRemote(ProblemContext context, MeasureProblemConfig config,
                                                                  ArrayList<String> questionIds) {
        return ExamDataLayerHelper.INSTANCE.getProblemService().saveCorrectQuestions(config.getExamId(),
                config.getSessionId(), questionIds);
    }
}
