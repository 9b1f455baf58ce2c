/*
 * Builds a QtiPreviewQuizPlayerAdapter for the QTI type and returns null for every other type, a
 * null type included, so a caller trying factories in turn moves on to the next one.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti;

import android.content.Context;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

public class QtiPreviewQuizPlayerAdapterFactory extends QuizPlayerAdapter.Factory {

    public QtiPreviewQuizPlayerAdapterFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizPlayerAdapter buildAdapter(QuizPlayerType quizPlayerType, Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        // Reference comparison suffices for enum constants and does not fail on a null type.
        if (quizPlayerType == QuizPlayerType.QTI) {
            return new QtiPreviewQuizPlayerAdapter(context, problemContext, expCoreConfig);
        }
        return null;
    }

}
