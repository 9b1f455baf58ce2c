/*
 * Builds a button that, when clicked, asks the host to submit by posting an event through the
 * context. The host screen's listener then handles the actual submission.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

/**
 * The submit button under the paper's last quiz: it asks the title bar to submit ("ele.exam.ON_TRY_SUBMIT").
 */
public class ExamSubmitConfirmView implements QuizView {

    @Override
    public View onCreateView(final Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int index) {
        Button submit = new Button(context);
        submit.setId(R.id.tv_submit_answer);
        submit.setText(R.string.hyee_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent only when the context is a NotifyListener; with any other
                // context the click does nothing.
                if (context instanceof NotifyListener) {
                    ((NotifyListener) context).postEvent("ele.exam.ON_TRY_SUBMIT");
                }
            }
        });
        return submit;
    }
}
