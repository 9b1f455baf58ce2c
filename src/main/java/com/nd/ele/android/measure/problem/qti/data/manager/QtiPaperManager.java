package com.nd.ele.android.measure.problem.qti.data.manager;

import com.nd.hy.android.ele.exam.data.model.QtiPaper;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The QTI paper being answered: its questions become the player's quizzes, in paper order.
 */
public class QtiPaperManager {

    public static final String QUESTION = "QTI_QUESTION";

    private static final List<String> sQuizIds = new ArrayList<>();

    public static synchronized List<String> getQuizIds() {
        return new ArrayList<>(sQuizIds);
    }

    /** Puts the paper's questions into the context as quizzes; a paper with none gives none. */
    public static synchronized void initPaper(ProblemContext context, QtiPaper paper) {
        sQuizIds.clear();
        List<QtiPaper.Question> questions = paper == null || paper.getQuestions() == null
                ? new ArrayList<QtiPaper.Question>() : paper.getQuestions();
        for (int i = 0; i < questions.size(); i++) {
            QtiPaper.Question question = questions.get(i);
            Quiz quiz = new Quiz();
            quiz.setContent(question.getPrompt());
            quiz.putSerialExpand(QUESTION, question);
            context.updateQuizByIndex(i, quiz);
            sQuizIds.add(question.getId());
        }
        context.setTotalQuizCount(questions.size());
    }
}
