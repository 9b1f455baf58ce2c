/*
 * Result panel for one quiz position that stays in its inflated state until marking. On creation
 * it registers a viewer with the hosting context and inflates the layout. When the mark-ready
 * event arrives for its own position and carries an AnalyseDetail, it marks the user's answer as
 * submitted and stores the result translated by ExamCodeTable. It then shows right or wrong text
 * with a matching top icon.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.manager.ExamCodeTable;
import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

import java.io.Serializable;

public class BarrierResultView implements QuizView {
    private NotifyListener mNotifyListener;
    private int mQuizPosition;
    private View mRootView;
    private TextView mTvResponseResult;
    /**
     * Receives broadcast events; only the mark-ready event for this view's position is acted on,
     * and a missing detail or answer stops the update without any message.
     */
    private DramaViewer mViewer = new DramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            switch (event.getName()) {
                case "ele.exam.ON_SUBMIT_ANSWER_AND_MARK_READY":
                    int index = event.getData().getInt("problem.core.QUIZ_POSITION");
                    if (index != mQuizPosition) {
                        return;
                    }

                    AnalyseDetail analyseDetail = getAnalyseDetail(event);
                    if (analyseDetail == null) {
                        return;
                    }

                    Answer answer = problemContext.getUserAnswerIfNullCreate(mQuizPosition);
                    if (answer == null) {
                        return;
                    }

                    answer.setSubmitted(true);
                    // The result must be stored before showMarkResult runs, because that method
                    // reads isRight() from the same answer.
                    answer.setResult(ExamCodeTable.transformAnswerResult(analyseDetail.getQuestionAnswerStatus()));

                    showMarkResult(answer);
                    break;
            }
        }
    };

    /**
     * Returns null when the bundle lacks the entry or holds another Serializable type; the
     * instanceof test alone already rules out null.
     */
    private AnalyseDetail getAnalyseDetail(IEvent event) {
        Serializable serializable = event.getData().getSerializable("ANALYSE_DETAIL");
        if (serializable == null || !(serializable instanceof AnalyseDetail)) {
            return null;
        }
        return (AnalyseDetail) serializable;
    }

    @LayoutRes
    private int getLayoutId() {
        return R.layout.hyee_view_quiz_barrier_result;
    }

    private void showMarkResult(Answer answer) {
        // The root is made visible only here, so until marking its visibility is whatever the
        // inflated layout declares.
        mRootView.setVisibility(View.VISIBLE);
        boolean correct = answer.isRight();
        if (correct) {
            mTvResponseResult.setText(R.string.hyee_right);
        } else {
            mTvResponseResult.setText(R.string.hyee_error);
        }

        int drawableRes = correct ? R.drawable.hyee_answer_right : R.drawable.hyee_answer_error;
        // The second argument is the top slot, so the icon sits above the text; the zeros leave
        // the other sides empty.
        mTvResponseResult.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }

    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int index) {
        // The cast fails unless the hosting context implements NotifyListener.
        mNotifyListener = (NotifyListener) context;
        mNotifyListener.registerViewer(mViewer);

        mQuizPosition = quizPosition;

        mRootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing, consume the click
            }
        });
        mTvResponseResult = (TextView) mRootView.findViewById(R.id.tv_response_result);

        return mRootView;
    }
}
