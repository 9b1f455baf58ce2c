/*
 * Submit button for one quiz position in a flow that steps through quizzes one at a time. A tap
 * posts the submit-and-mark event with this position and switches to a spinner. When the
 * mark-ready event for the same position returns, both controls are hidden. After 800 ms the view
 * either posts the no-confirm-submit event on the last quiz or moves to the next position. A
 * submit-and-mark error for this position restores the button and shows a toast; the hosting
 * context must implement NotifyListener.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.ToastUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BarrierSubmitAnswerView implements QuizView {
    /**
     * Milliseconds between the mark-ready event and the following position change or final submit
     * event.
     */
    private static final int CHANGE_QUIZ_POSITION_DELAY_TIME = 800;

    private TextView mTvSubmitAnswer;
    private CircularProgressBar mCpbLoading;

    private ProblemContext mProblemContext;
    private NotifyListener mNotifyListener;
    private int mQuizPosition;
    /**
     * Two events matter here: mark-ready, filtered by position, and the generic error event, whose
     * filtering by event name and position is left to handleError.
     */
    private DramaViewer mViewer = new DramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            Bundle data;
            switch (event.getName()) {
                case "ele.exam.ON_SUBMIT_ANSWER_AND_MARK_READY":
                    data = event.getData();
                    int quizPosition = data.getInt("problem.core.QUIZ_POSITION");
                    if (quizPosition != mQuizPosition) {
                        return;
                    }

                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift during the delay.
                    mTvSubmitAnswer.setVisibility(View.INVISIBLE);
                    mCpbLoading.setVisibility(View.INVISIBLE);

                    nextQuiz();
                    break;
                case "problem.core.ON_ERROR":
                    data = event.getData();
                    ProblemErrorEntry problemErrorEntry = (ProblemErrorEntry) data.getSerializable("problem.core.PROBLEM_ERROR_ENTRY");
                    handleError(problemErrorEntry);
                    break;
            }
        }
    };

    @LayoutRes
    private int getLayoutId() {
        return R.layout.hyee_view_quiz_submit_answer;
    }

    private String getSubmitContent() {
        boolean lastQuiz = isLastQuiz();
        // The label reads confirm for every quiz but the last, and submit on the last.
        int id = (!lastQuiz) ? R.string.hy_pbm_confirm : R.string.hyee_submit;
        return AppContextUtil.getString(id);
    }

    private void handleConfirmClick(ProblemContext problemContext, int quizPosition) {
        setLoadingIndicator(true);
        // Only the spinner state changes here; the outcome arrives later as either the mark-ready
        // event or the error event.
        mNotifyListener.postEvent("ele.exam.ON_SUBMIT_ANSWER_AND_MARK", quizPosition);
    }

    private void handleError(ProblemErrorEntry errorEntry) {
        if (errorEntry == null) {
            return;
        }

        String eventName = errorEntry.getErrorEventName();
        if (eventName == null) {
            return;
        }

        // Only errors raised by the submit-and-mark event at this position are handled; all others
        // are ignored, so views for other positions do not react.
        switch (eventName) {
            case "ele.exam.ON_SUBMIT_ANSWER_AND_MARK":
                int quizPosition = errorEntry.getErrorQuizPosition();
                if (quizPosition != mQuizPosition) {
                    return;
                }

                setLoadingIndicator(false);
                // Picks the submit-failure text when the device has a network, otherwise the
                // network-error text.
                int resId = NetStateManager.onNet() ? R.string.hyee_submit_answer_and_mark_fail : R.string.hyee_network_error;
                ToastUtil.toast(AppContextUtil.getContext(), resId);
                break;
        }
    }

    private boolean isDone() {
        Answer answer = mProblemContext.getUserAnswer(mQuizPosition);
        return answer != null && answer.isDone();
    }

    private boolean isLastQuiz() {
        // With 5 quizzes, position 4 satisfies 4 >= 4 and is the last; with a total of 0, every
        // non-negative position counts as the last.
        return mQuizPosition >= mProblemContext.getQuizTotalCount() - 1;
    }

    private void nextQuiz() {
        // The emission arrives on the Android main thread after the delay, so the events below are
        // posted from the UI thread, and isLastQuiz is evaluated at that moment.
        Observable.just(null)
                .delay(CHANGE_QUIZ_POSITION_DELAY_TIME, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (isLastQuiz()) {
                            mNotifyListener.postEvent("ele.exam.ON_NO_CONFIRM_SUBMIT");
                            return;
                        }

                        mNotifyListener.postEvent("problem.ON_QUIZ_POSITION_CHANGE", mQuizPosition + 1);
                    }
                });
    }

    private void setLoadingIndicator(boolean doing) {
        mCpbLoading.setVisibility(doing ? View.VISIBLE : View.GONE);
        // Clearing the text while loading leaves only the spinner visible, and disabling clicks
        // blocks further submits; only the error path turns the button back on.
        mTvSubmitAnswer.setText(doing ? null : getSubmitContent());
        mTvSubmitAnswer.setClickable(!doing);
    }

    @Override
    public View onCreateView(Context context, final ProblemContext problemContext, ProblemDataConfig dataConfig, final int quizPosition, int index) {
        mProblemContext = problemContext;
        mNotifyListener = (NotifyListener) context;
        mNotifyListener.registerViewer(mViewer);
        mQuizPosition = quizPosition;

        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        mTvSubmitAnswer = (TextView) view.findViewById(R.id.tv_submit_answer);
        mCpbLoading = (CircularProgressBar) view.findViewById(R.id.cpb_loading);
        // Sets the first label and hides the spinner before any click can happen.
        setLoadingIndicator(false);

        mTvSubmitAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps repeated quickly on the same view id are dropped by FastClickUtil before
                // the submit path runs.
                boolean fastClick = FastClickUtil.isFastDoubleClick(v.getId());
                if (fastClick) {
                    return;
                }

                handleConfirmClick(problemContext, quizPosition);
            }
        });

        return view;
    }
}
