package com.nd.ele.android.measure.problem.manager;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.hy.android.ele.exam.data.model.UserAnswerAttachment;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

/**
 * The user's answers to the e-learning paper brought back into the player, and the position the paper opens at.
 */
public class ExamAnswerTransformManager {

    /** The first position whose answer is not done (0 when all are). */
    private static int firstUndone(ProblemContext context) {
        for (int position = 0; position < context.getCurrentQuizCount(); position++) {
            Answer answer = context.getUserAnswer(position);
            if (answer == null || !answer.isDone()) {
                return position;
            }
        }
        return 0;
    }

    /**
     * Brings back the answers from where the obtain type says (0 both, an AnswerConflictException when they differ;
     * 1 the device's; 2 the service's) and opens at the first quiz not yet answered.
     */
    public static Observable<Integer> getResponseUserAnswerAndStartPosition(final ProblemContext context,
                                                                           MeasureProblemConfig config, int answerType) {
        return QtiAnswerRestoreManager.restoreAnswers(context, config, ExamPaperManager.getQuizIds(), answerType)
                .map(new Func1<Boolean, Integer>() {
                    @Override
                    public Integer call(Boolean restored) {
                        return firstUndone(context);
                    }
                });
    }

    /** Brings back the answers saved at the exam service; the analysis opens at its first quiz. */
    public static Observable<Integer> getAnalyseUserAnswerAndStartPosition(ProblemContext context, MeasureProblemConfig config) {
        return QtiAnswerRestoreManager.restoreAnswers(context, config, ExamPaperManager.getQuizIds(),
                QtiAnswerRestoreManager.OBTAIN_REMOTE)
                .map(new Func1<Boolean, Integer>() {
                    @Override
                    public Integer call(Boolean restored) {
                        return 0;
                    }
                });
    }

    /** The files attached to the answer (expand "USER_ANSWER_ATTACHMENTS"), null for none. */
    public static ArrayList<UserAnswerAttachment> getUserAnswerAttachmentList(Answer answer) {
        return answer.getSerialExpand("USER_ANSWER_ATTACHMENTS");
    }
}
