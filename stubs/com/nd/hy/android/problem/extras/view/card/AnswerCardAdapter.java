/*
 * Stand-in for the maker's e-learning problem (exam player) library (not served): the answer card's grid of quiz
 * numbers under their section titles; the same as the exam player's own answer card adapter.
 */
package com.nd.hy.android.problem.extras.view.card;

import android.content.Context;
import android.view.View;

import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;

import java.util.ArrayList;
import java.util.List;

public class AnswerCardAdapter extends com.nd.ele.android.exp.core.extra.card.AnswerCardAdapter {

    public AnswerCardAdapter(Context context, ProblemContext problemContext, int currentPosition,
                             List<AnswerCardInfo> answerCardInfo, View.OnClickListener itemClickListener) {
        super(context, problemContext, currentPosition,
                answerCardInfo == null ? null : new ArrayList<com.nd.ele.android.exp.core.extra.card.AnswerCardInfo>(answerCardInfo),
                itemClickListener);
    }
}
