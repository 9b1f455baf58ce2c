package com.nd.ele.android.measure.problem.manager;

import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * Turns the measure's codes into the problem player's.
 */
public class ExamCodeTable {

    /**
     * The player's problem type of a response type: answering (1), answering barrier by barrier with no paging (4),
     * answering quiz by quiz with its analysis (18), analysing the wrong quizzes (16) or all of them (17).
     */
    public static int transformProblemType(MeasureResponseType type) {
        if (type == null) {
            return ProblemContext.TYPE_RESPONSE;
        }
        switch (type) {
            case PASS_BARRIER:
                return ProblemContext.TYPE_REVIEW_RESPONSE;
            case BRUSH:
                return ProblemContext.TYPE_ANALYSE_SINGLE;
            case ALL_ANALYSE:
                return ProblemContext.TYPE_ANALYSE_ALL;
            case ERROR_ANALYSE:
                return ProblemContext.TYPE_ANALYSE_ERROR;
            default:
                return ProblemContext.TYPE_RESPONSE;
        }
    }

    /** The player's result of a question's mark: 1 right, 2 wrong, 3 partly right, else 0 (not marked). */
    public static int transformAnswerResult(int questionAnswerStatus) {
        return questionAnswerStatus >= 1 && questionAnswerStatus <= 3 ? questionAnswerStatus : 0;
    }
}
