package com.nd.ele.android.measure.problem.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The quiz ids of the e-learning paper being answered, in paper order.
 */
public class ExamPaperManager {

    private static final List<String> sQuizIds = new ArrayList<>();

    public static synchronized List<String> getQuizIds() {
        return new ArrayList<>(sQuizIds);
    }

    public static synchronized void setQuizIds(List<String> quizIds) {
        sQuizIds.clear();
        sQuizIds.addAll(quizIds);
    }
}
