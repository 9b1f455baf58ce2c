/*
 * Stand-in for the maker's e-learning problem patterns library (not served): makes the views of a quiz's page, top to
 * bottom: top, top cover, body, bottom cover and bottom (null for none).
 */
package com.nd.hy.android.problem.patterns.factory.quizview;

import android.content.Context;
import android.view.View;

import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;

public abstract class AbsQuizViewFactory {

    public View getQuizTopView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition) {
        return null;
    }

    public View getQuizTopCoverView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition) {
        return null;
    }

    public View getQuizBodyView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition) {
        return null;
    }

    public View getQuizBottomCoverView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition) {
        return null;
    }

    public View getQuizBottomView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition) {
        return null;
    }
}
