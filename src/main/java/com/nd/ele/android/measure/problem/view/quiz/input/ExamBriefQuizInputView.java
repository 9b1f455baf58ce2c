/*
 * Builds a multi-line text entry whose text is the user's answer for the quiz position. It creates
 * the answer if needed, fills the entry from it, and on each edit stores the text, marks the
 * answer changed and posts an update event.
 */
package com.nd.ele.android.measure.problem.view.quiz.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

/**
 * The text entry of a short-answer quiz: its text is the user's answer.
 */
public class ExamBriefQuizInputView implements QuizView {

    @Override
    public View onCreateView(final Context context, final ProblemContext problemContext, ProblemDataConfig dataConfig,
                             final int quizPosition, int index) {
        // Created on demand so the watcher always has an answer to write to.
        final Answer answer = problemContext.getUserAnswerIfNullCreate(quizPosition);
        if (answer == null) {
            return null;
        }
        EditText entry = new EditText(context);
        entry.setId(R.id.et_answer);
        entry.setMinLines(3);
        // Filled before the watcher is attached, so showing a saved answer is not reported as an
        // edit.
        entry.setText(answer.getContentStr());
        entry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the entry stores null rather than "", so an emptied entry reads as
                // unanswered.
                answer.setContent(s.length() == 0 ? null : s.toString());
                answer.updateDataChange();
                if (context instanceof NotifyListener) {
                    ((NotifyListener) context).postEvent("problem.ON_UPDATE_ANSWER", quizPosition);
                }
            }
        });
        return entry;
    }
}
