/*
 * Title bar for barrier answering, built on BaseResponseTitleBarExtra's timer, position and event
 * handling. It adds an exam-name title set once the first quiz is ready, turns the timer text to a
 * warning color in the last 30 seconds, replaces the exit flow with BarrierExitDialogFragment, and
 * shows a no-confirm submit dialog on ON_NO_CONFIRM_SUBMIT unless an auto-submit dialog is already
 * visible. Its viewer, registered in onCreate after the layout is set, hands each event to the
 * base viewer first.
 */
package com.nd.ele.android.measure.problem.view.bar.title;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.qti.vp.container.exit.BarrierExitDialogFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.NoConfirmSubmitDialogFragment;
import com.nd.ele.android.exp.core.common.utils.FragmentUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 闯关作答的导航条
 */

public class BarrierResponseTitleBarExtra extends BaseResponseTitleBarExtra {

    private TextView mTvTitle;
    /**
     * Seconds left at or below which the timer text switches to the warning color.
     */
    private static final int TIME_WARN_VALUE = 30;

    private DramaViewer mTitleBarDramaViewer = new BaseResponseTitleBarDramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            super.onReceiveEvent(problemContext, event);
            switch (event.getName()) {
                case "ele.exam.ON_NO_CONFIRM_SUBMIT":
                    showNoConfirmSubmitDialog();
                    break;
                default:
                    break;
            }
        }
    };

    private void showNoConfirmSubmitDialog() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // an auto submit dialog already on screen takes precedence
        if (FragmentUtils.isVisible(fragmentManager, "AutoSubmitDialogFragment")) {
            Ln.e("AutoSubmitDialogFragment is visible");
            return;
        }
        NoConfirmSubmitDialogFragment.show(fragmentManager, getProblemContext(), mMeasureProblemConfig);
    }

    @Override
    protected void firstPrepareQuizReady(int position) {
        super.firstPrepareQuizReady(position);
        // The base viewer may have just replaced mMeasureProblemConfig with the config in the
        // ready event, so the name comes from that config.
        mTvTitle.setText(mMeasureProblemConfig.getExamName());
    }


    /**
     * These three lookups feed the base initView, so the barrier layout must already be set when
     * they run.
     */
    @Override
    protected TextView getBackTextView() {
        return (TextView) findView(R.id.tv_back);
    }

    @Override
    protected TextView getPositionTextView() {
        return (TextView) findView(R.id.tv_position);
    }

    @Override
    protected TextView getTimerTextView() {
        return (TextView) findView(R.id.tv_timer);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle = (TextView) findView(R.id.tv_title);
    }

    @Override
    public void onChange(long countdownSecond, String time) {
        super.onChange(countdownSecond, time);
        // Runs after the base update, which also shows the auto-submit dialog at zero. Nothing
        // here resets the color, so from 30 seconds down the text stays in the warning color.
        if (countdownSecond <= TIME_WARN_VALUE) {
            mTvTimer.setTextColor(AppContextUtil.getColor(R.color.hyee_header_time_warn));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout first, since initView and the view lookups it calls read from it.
        setContentView(R.layout.hyee_extra_barrier_response_title_bar);
        registerDramaViewer(mTitleBarDramaViewer);
        initView();
    }

    @Override
    protected void showExitDialog() {
        // Called by the base viewer on ON_TRY_EXIT once quizzes are ready.
        BarrierExitDialogFragment.show(getActivity().getSupportFragmentManager(),getProblemContext(),mMeasureProblemConfig);
    }
}
