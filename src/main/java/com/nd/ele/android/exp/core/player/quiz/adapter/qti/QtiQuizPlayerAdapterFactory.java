/*
 * Builds a QtiQuizPlayerAdapter for the QTI type and null otherwise; QuizPlayerAdapterManager
 * creates this factory for QTI and keeps it for later lookups.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti;

import android.content.Context;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

public class QtiQuizPlayerAdapterFactory extends QuizPlayerAdapter.Factory {

    public QtiQuizPlayerAdapterFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizPlayerAdapter buildAdapter(QuizPlayerType quizPlayerType, Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        if (quizPlayerType == QuizPlayerType.QTI) {
            // The adapter class is package-private, so code outside this package obtains it only
            // through this factory.
            return new QtiQuizPlayerAdapter(context, problemContext, expCoreConfig);
        }
        return null;
    }

}
