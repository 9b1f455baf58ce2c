/*
 * Builds a thin full-width line in the mark-off color to separate parts of a quiz page; none of
 * the quiz arguments are read.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

/**
 * The line between the parts of a quiz's page.
 */
public class ExamQuizDividerView implements QuizView {

    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int index) {
        View divider = new View(context);
        divider.setBackgroundColor(context.getResources().getColor(R.color.hyee_mark_off));
        // Full width and 1dp high, converted to pixels, so the line keeps the same physical
        // thickness on every screen density; the parameters are LinearLayout ones, so that height
        // applies inside a LinearLayout parent.
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(context, 1)));
        return divider;
    }
}
