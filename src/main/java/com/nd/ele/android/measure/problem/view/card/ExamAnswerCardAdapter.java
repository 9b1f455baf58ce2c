/*
 * Specialises the problem library's answer card grid for the measure player, accepting a module
 * type alongside the usual grid arguments.
 */
package com.nd.ele.android.measure.problem.view.card;

import android.content.Context;
import android.view.View;

import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;
import com.nd.hy.android.problem.extras.view.card.AnswerCardAdapter;

import java.util.List;

/**
 * The measure player's answer card grid: the problem library's grid for the paper of a measure module.
 */
public class ExamAnswerCardAdapter extends AnswerCardAdapter {

    /**
     * Hands the context, problem context, current position, section list and item click listener
     * to the library adapter, which builds and lays out the grid cells.
     */
    public ExamAnswerCardAdapter(Context context, ProblemContext problemContext, int currentPosition,
                                 List<AnswerCardInfo> answerCardInfoList, MeasureModuleType measureModuleType,
                                 View.OnClickListener itemClickListener) {
        super(context, problemContext, currentPosition, answerCardInfoList, itemClickListener);
    }
}
