package com.nd.ele.android.measure.problem.common.helper;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.model.UserAnswer;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * The log of a user's exam: its start, the user's actions and the answers given, for tracing a session later.
 */
public class ExamLogHelper {

    private static final String TAG = "ExamLog";

    public static void startExam(String tag, String examId, String sessionId) {
        Ln.d("%1$s start %2$s exam: %3$s session: %4$s", TAG, tag, examId, sessionId);
    }

    public static void action(String action) {
        Ln.d("%1$s action: %2$s", TAG, action);
    }

    /** Logs the objective answer that the event's quiz position now holds. */
    public static void updateObjectAnswerLog(ProblemContext problemContext, IEvent event, String quizId) {
        int position = event.getData().getInt("problem.core.QUIZ_POSITION", -1);
        Answer answer = problemContext.getUserAnswer(position);
        Ln.d("%1$s answer quiz: %2$s position: %3$d content: %4$s", TAG, quizId, position,
                answer == null ? null : answer.getContentStr());
    }

    public static void answerLog(int quizPosition, UserAnswer userAnswer) {
        Ln.d("%1$s answer position: %2$d quiz: %3$s content: %4$s", TAG, quizPosition,
                userAnswer == null ? null : userAnswer.getQuestionId(), userAnswer == null ? null : userAnswer.getAnswer());
    }
}
