/*
 * Builds one quiz page from the quiz at its position. It shows the index and prompt, then picks an
 * input view by the stored question's interaction and fills it from the user's saved answer. Each
 * input view writes every change back through updateAnswer, which creates the answer on first use.
 * In each view the saved answer is applied before the listener is attached, so restoring it is not
 * written back as an edit.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.response;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.hy.android.ele.exam.data.model.QtiPaper;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

/**
 * One QTI quiz answered: its prompt and, by its interaction, a choice of one ("choice"), of several ("multiple",
 * the answer their letters in order, such as "AC") or a text entry. Each change becomes the user's answer.
 */
public class ResponseBodyNormalFragment extends BaseBodyFragment {

    public static ResponseBodyNormalFragment newInstance(ProblemContext context, MeasureProblemConfig config, int position) {
        return create(new ResponseBodyNormalFragment(), context, config, position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_body_response;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // A position with no quiz leaves the page with only its bare layout, with nothing filled
        // in or listened to.
        Quiz quiz = mProblemContext.getQuiz(mPosition);
        if (quiz == null) {
            return;
        }
        QtiPaper.Question question = (QtiPaper.Question) quiz.getSerialExpand(QtiPaperManager.QUESTION);
        TextView tvIndex = findView(R.id.tv_quiz_index);
        // The index is shown one-based: position 0 in a context of 10 quizzes gives the format
        // arguments 1 and 10.
        tvIndex.setText(getString(R.string.hyee_quiz_index, mPosition + 1, mProblemContext.getCurrentQuizCount()));
        TextView tvPrompt = findView(R.id.tv_quiz_prompt);
        tvPrompt.setText(quiz.getContent());
        Answer answer = mProblemContext.getUserAnswer(mPosition);
        // A missing answer, or one without content, becomes the empty string, so the views below
        // can compare against it and search it without null checks.
        String given = answer == null || answer.getContentStr() == null ? "" : answer.getContentStr();
        List<String> choices = question == null ? null : question.getChoices();
        String interaction = question == null ? null : question.getInteraction();
        // A missing question, an unknown interaction, or a choice interaction without a choice
        // list all fall through to text entry.
        if ("choice".equals(interaction) && choices != null) {
            showSingleChoice(choices, given);
        } else if ("multiple".equals(interaction) && choices != null) {
            showMultipleChoice(choices, given);
        } else {
            showTextEntry(given);
        }
    }

    /**
     * Maps a choice index to its label: 0 gives "A" and 2 gives "C".
     */
    private static String letter(int index) {
        return String.valueOf((char) ('A' + index));
    }

    private void showSingleChoice(List<String> choices, String given) {
        RadioGroup group = findView(R.id.rg_choices);
        group.setVisibility(View.VISIBLE);
        for (int i = 0; i < choices.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            // RadioGroup reports the checked button by view id, so each button needs a unique id
            // for the listener's lookup; the tag carries the letter that is stored.
            button.setId(View.generateViewId());
            button.setText(letter(i) + ". " + choices.get(i));
            button.setTag(letter(i));
            group.addView(button);
            // The button is checked only after it joins the group, so the group tracks it as its
            // checked button; a saved "B" checks the second button.
            button.setChecked(given.equals(letter(i)));
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                View checked = radioGroup.findViewById(checkedId);
                // When no id is checked, the lookup finds no view and an empty answer is stored.
                updateAnswer(checked == null ? "" : (String) checked.getTag());
            }
        });
    }

    private void showMultipleChoice(List<String> choices, String given) {
        final LinearLayout box = findView(R.id.ll_choices);
        box.setVisibility(View.VISIBLE);
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Rebuilds the whole answer from every box on each change, so the letters stay in
                // choice order: checking C and then A still gives "AC". The casts and indexes rely
                // on ll_choices holding only these check boxes, in choice order.
                StringBuilder content = new StringBuilder();
                for (int i = 0; i < box.getChildCount(); i++) {
                    if (((CheckBox) box.getChildAt(i)).isChecked()) {
                        content.append(letter(i));
                    }
                }
                updateAnswer(content.toString());
            }
        };
        for (int i = 0; i < choices.size(); i++) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(letter(i) + ". " + choices.get(i));
            // Restores by containment: a saved "AC" checks the first and third boxes.
            checkBox.setChecked(given.contains(letter(i)));
            checkBox.setOnCheckedChangeListener(listener);
            box.addView(checkBox);
        }
    }

    private void showTextEntry(String given) {
        EditText editText = findView(R.id.et_answer);
        editText.setVisibility(View.VISIBLE);
        // The text is set before the watcher is added, so restoring it is not recorded as an edit.
        editText.setText(given);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the full text; clearing the field stores no answer.
                updateAnswer(s.toString());
            }
        });
    }

    /** The user's answer to this quiz becomes the content; an empty one is no answer. */
    protected void updateAnswer(String content) {
        // A new answer is registered under the quiz index that the context maps this position to.
        Answer answer = mProblemContext.getUserAnswer(mPosition);
        if (answer == null) {
            answer = new Answer();
            mProblemContext.updateAnswerByIndex(mProblemContext.getQuizIndexByPosition(mPosition), answer);
        }
        answer.setContent(content.isEmpty() ? null : content);
        answer.updateDataChange();
    }
}
