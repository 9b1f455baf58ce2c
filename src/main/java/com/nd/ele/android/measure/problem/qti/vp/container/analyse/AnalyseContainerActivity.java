/*
 * Shows a read-only list for one exam session. It reads the config from the intent and fetches the
 * user's saved answers from the problem service on an IO thread. On the main thread it joins those
 * answers to the config's paper by question id, making one text row per question. A failed fetch
 * shows its message as a toast and leaves the list empty. The fetch is cancelled when the activity
 * is destroyed.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.analyse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.ele.exam.data.model.QtiPaper;
import com.nd.hy.android.ele.exam.data.model.UserAnswer;
import com.nd.hy.android.problem.util.ui.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The analysis of an answered QTI paper: each question in paper order with the answer the user saved at the exam
 * service (a choice's letter with its text).
 */
public class AnalyseContainerActivity extends FragmentActivity {

    private Subscription mSubscription;

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
     * activity; from an activity, the page opens in the caller's task.
     */
    public static void launch(Context context, MeasureProblemConfig config) {
        Intent intent = new Intent(context, AnalyseContainerActivity.class);
        intent.putExtra("MEASURE_PROBLEM_CONFIG", config);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config must be present in the intent, because its name, ids and paper are read
        // without a null check.
        final MeasureProblemConfig config = (MeasureProblemConfig) getIntent().getSerializableExtra("MEASURE_PROBLEM_CONFIG");
        setTitle(config.getExamName());
        final ListView listView = new ListView(this);
        listView.setId(R.id.lv_analyse);
        setContentView(listView);
        // The subscription is kept so onDestroy can cancel it, and no result then reaches a
        // destroyed activity.
        mSubscription = ExamDataLayerHelper.INSTANCE.getProblemService().getUserAnswers(config.getExamId(), config.getSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserAnswer>>() {
                    @Override
                    public void call(List<UserAnswer> answers) {
                        listView.setAdapter(new ArrayAdapter<>(AnalyseContainerActivity.this,
                                android.R.layout.simple_list_item_1, rows(config.getQtiPaper(), answers)));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.toast(AnalyseContainerActivity.this, throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private List<String> rows(QtiPaper paper, List<UserAnswer> answers) {
        // Answers are keyed by question id; if an id repeats, the later answer wins.
        Map<String, String> byQuestion = new HashMap<>();
        for (UserAnswer answer : answers) {
            byQuestion.put(answer.getQuestionId(), answer.getAnswer());
        }
        List<String> rows = new ArrayList<>();
        // Without a paper or its questions there are no rows, whatever answers came back.
        if (paper == null || paper.getQuestions() == null) {
            return rows;
        }
        for (int i = 0; i < paper.getQuestions().size(); i++) {
            QtiPaper.Question question = paper.getQuestions().get(i);
            String answer = byQuestion.get(question.getId());
            if (answer == null) {
                answer = getString(R.string.hyee_user_answer_undone);
            } else if (question.getChoices() != null && answer.length() == 1
                    && answer.charAt(0) - 'A' >= 0 && answer.charAt(0) - 'A' < question.getChoices().size()) {
                // A single letter that names an existing choice gets that choice's text added. For
                // example, "B" with three choices gives index 1, so the row shows "B", a space and
                // the second choice. Longer answers such as "AC", and letters out of range, are
                // shown as saved.
                answer = answer + " " + question.getChoices().get(answer.charAt(0) - 'A');
            }
            // Rows are numbered from one, in paper order.
            rows.add(getString(R.string.hyee_analyse_row, i + 1, question.getPrompt(), answer));
        }
        return rows;
    }
}
