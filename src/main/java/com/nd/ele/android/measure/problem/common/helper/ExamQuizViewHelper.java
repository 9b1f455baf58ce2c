package com.nd.ele.android.measure.problem.common.helper;

import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * What kind of quizzes a page shows: subjective ones (blanks and short answers, marked by people) or objective ones.
 */
public class ExamQuizViewHelper {

    private static boolean isSubject(Quiz quiz) {
        if (quiz == null || quiz.getQuizType() == null) {
            return false;
        }
        QuizTypeKey key = quiz.getQuizType().getTypeKey();
        return key == QuizTypeKey.BLANK || key == QuizTypeKey.BRIEF;
    }

    /** Whether the quiz, or one of its sub quizzes, is subjective. */
    public static boolean isContainSubjectInSub(Quiz quiz) {
        if (isSubject(quiz)) {
            return true;
        }
        if (quiz != null) {
            for (int i = 0; i < quiz.getSubQuestionCount(); i++) {
                if (isSubject(quiz.getSubQuestion(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isContainSubject(ProblemContext problemContext, int quizPosition) {
        return isContainSubjectInSub(problemContext.getQuiz(quizPosition));
    }

    /**
     * Whether a quiz played with its analysis confirms itself: a single choice or a judgement is confirmed by its
     * pick, the others by a confirm button under them.
     */
    public static boolean isSingleAnalyseNeedConfirmBtn(Quiz quiz) {
        QuizTypeKey key = quiz.getQuizType() == null ? null : quiz.getQuizType().getTypeKey();
        return key == QuizTypeKey.SINGLE || key == QuizTypeKey.JUDGE;
    }
}
