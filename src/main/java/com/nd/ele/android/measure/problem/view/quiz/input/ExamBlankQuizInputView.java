/*
 * Builds one text entry per blank of a fill-in quiz and keeps the user's answer in step with them.
 * Each entry writes its text to the sub answer at its own index and then rebuilds the whole answer
 * from all entries. Every edit marks the answer changed and posts an answer-update event with the
 * quiz position.
 */
package com.nd.ele.android.measure.problem.view.quiz.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The entries of a fill-in quiz: one a blank (a run of underscores in its text, at least one). Each entry is a sub
 * answer of the user's answer, whose content is the entries joined by "|" (none while all are empty).
 */
public class ExamBlankQuizInputView implements QuizView {

    /**
     * Counts blanks in the quiz text as runs of two or more underscores: "a __ b ____" gives 2,
     * and text without such runs (or null) still gives 1.
     */
    private static int countBlanks(String content) {
        int count = 0;
        if (content != null) {
            // The pattern is compiled on every call.
            Matcher matcher = Pattern.compile("_{2,}").matcher(content);
            while (matcher.find()) {
                count++;
            }
        }
        return Math.max(1, count);
    }

    @Override
    public View onCreateView(final Context context, final ProblemContext problemContext, ProblemDataConfig dataConfig,
                             final int quizPosition, int index) {
        Quiz quiz = problemContext.getQuiz(quizPosition, index);
        // Creates the user's answer for this position if it does not exist yet, so edits always
        // have an answer to write into.
        final Answer answer = problemContext.getUserAnswerIfNullCreate(quizPosition);
        if (quiz == null || answer == null) {
            return null;
        }
        // One entry for each blank counted in the quiz content.
        final EditText[] entries = new EditText[countBlanks(quiz.getContent())];
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < entries.length; i++) {
            // Copied to a final local so each watcher writes to its own sub answer index.
            final int blank = i;
            entries[i] = new EditText(context);
            entries[i].setHint(context.getString(R.string.hyee_blank_answer_order, String.valueOf(i + 1)));
            // Existing sub answers refill the entries; this runs before the watcher is attached,
            // so refilling is not counted as an edit and does not read entries that have not been
            // created yet.
            if (answer.getSubAnswer(i) != null) {
                entries[i].setText(answer.getSubAnswer(i).getContentStr());
            }
            entries[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Answer sub = answer.getSubAnswer(blank);
                    if (sub == null) {
                        // The first edit of a blank creates its sub answer with the parent's quiz
                        // type.
                        sub = new Answer(answer.getQuizType());
                        answer.addSubAnswer(blank, sub);
                    }
                    sub.setContent(s.toString());
                    String[] values = new String[entries.length];
                    boolean empty = true;
                    for (int j = 0; j < entries.length; j++) {
                        values[j] = entries[j].getText().toString();
                        empty = empty && values[j].isEmpty();
                    }
                    // Entries "a", "" and "c" store "a||c", keeping empty blanks in place; when
                    // every entry is empty the content is null, marking the quiz as unanswered.
                    answer.setContent(empty ? null : TextUtils.join("|", values));
                    answer.updateDataChange();
                    // The update event is posted only when the context is a NotifyListener.
                    if (context instanceof NotifyListener) {
                        ((NotifyListener) context).postEvent("problem.ON_UPDATE_ANSWER", quizPosition);
                    }
                }
            });
            layout.addView(entries[i]);
        }
        return layout;
    }
}
