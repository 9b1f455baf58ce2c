/*
 * Stand-in for the maker's e-learning problem patterns library (not served): the options of a choice quiz (expand
 * "QUIZ_OPTIONS", lettered A, B, ...): one to pick for a single choice or a judgement, any for the others. A pick
 * sets the user's answer to the letters picked and posts "problem.ON_UPDATE_ANSWER"; a single choice then moves on
 * when the data config says so. While analysing, the options show the user's answer and cannot change.
 */
package com.nd.hy.android.problem.patterns.view.quiz.input;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

import java.util.ArrayList;
import java.util.List;

public class ChoiceQuizInputView implements QuizView {

    private static String letter(int option) {
        return String.valueOf((char) ('A' + option));
    }

    @Override
    public View onCreateView(final Context context, final ProblemContext problemContext, final ProblemDataConfig dataConfig,
                             final int quizPosition, final int index) {
        Quiz quiz = problemContext.getQuiz(quizPosition, index);
        List<String> options = quiz == null ? null : quiz.<ArrayList<String>>getSerialExpand("QUIZ_OPTIONS");
        if (options == null) {
            return null;
        }
        final boolean single = quiz.getQuizType().getTypeKey() == QuizTypeKey.SINGLE
                || quiz.getQuizType().getTypeKey() == QuizTypeKey.JUDGE;
        final boolean response = problemContext.isResponseType(quizPosition);
        Answer answer = problemContext.getUserAnswer(quizPosition, index);
        String picked = answer == null || answer.getContentStr() == null ? "" : answer.getContentStr();
        final LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        final List<CheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            CheckBox box = new CheckBox(context);
            box.setText(letter(i) + ". " + options.get(i));
            box.setChecked(picked.contains(letter(i)));
            box.setEnabled(response);
            boxes.add(box);
            group.addView(box);
        }
        for (final CheckBox box : boxes) {
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    if (single && checked) {
                        for (CheckBox other : boxes) {
                            if (other != button && other.isChecked()) {
                                other.setOnCheckedChangeListener(null);
                                other.setChecked(false);
                                other.setOnCheckedChangeListener(this);
                            }
                        }
                    }
                    StringBuilder content = new StringBuilder();
                    for (int i = 0; i < boxes.size(); i++) {
                        if (boxes.get(i).isChecked()) {
                            content.append(letter(i));
                        }
                    }
                    Answer userAnswer = problemContext.getUserAnswerIfNullCreate(quizPosition);
                    Quiz parent = problemContext.getQuiz(quizPosition);
                    if (parent != null && parent.isGroup()) {
                        Answer sub = userAnswer.getSubAnswer(index);
                        if (sub == null) {
                            Quiz subQuiz = parent.getSubQuestion(index);
                            sub = subQuiz.getQuizType().createUserAnswer(subQuiz);
                            userAnswer.addSubAnswer(index, sub);
                        }
                        userAnswer = sub;
                    }
                    userAnswer.setContent(content.length() == 0 ? null : content.toString());
                    userAnswer.updateDataChange();
                    if (context instanceof NotifyListener) {
                        NotifyListener listener = (NotifyListener) context;
                        listener.postEvent("problem.ON_UPDATE_ANSWER", quizPosition);
                        if (single && checked && dataConfig != null && dataConfig.isSingleChoiceAutoNext()
                                && quizPosition + 1 < problemContext.getCurrentQuizCount()) {
                            listener.postEvent("problem.ON_QUIZ_POSITION_CHANGE", quizPosition + 1);
                        }
                    }
                }
            });
        }
        return group;
    }
}
