/*
 * Runs the barrier-mode answering screen. It inflates its own layout and builds one
 * ResponseBodyBarrierFragment per question index. It creates and starts a
 * ResponseContainerPresenter, which reports back through the timer and dialog methods. Paging on
 * the problem pager is turned off, and the header shows the exam name. The timer turns to a
 * warning colour in the last seconds. Back opens BarrierExitDialogFragment. An exam time-out event
 * opens the auto-submit dialog unless NoConfirmSubmitDialogFragment is already visible. Answer
 * conflicts are ignored in this mode.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.response;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.body.response.ResponseBodyBarrierFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.exit.BarrierExitDialogFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.AutoSubmitDialogFragment;
import com.nd.ele.android.exp.core.common.utils.FragmentUtils;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 闯关答题界面
 */
public class ResponseContainerBarrierFragment extends BaseContainerFragment {

    /**
     * Threshold in seconds: once the remaining time is at or below this, setTimerValue switches
     * the timer text to the warning colour.
     */
    private static final int TIME_WARN_VALUE = 30;
    private TextView mTvTimer;
    private TextView mTvTitle;

    public ResponseContainerBarrierFragment() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only references
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The presenter is created and started only after the base class has finished afterCreate.
        initPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_container_barrier;
    }

    @Override
    protected BaseBodyFragment getProblemFragment(int index, MeasureProblemConfig measureProblemConfig) {
        // Every page uses the barrier body, whatever response type the config holds.
        return ResponseBodyBarrierFragment.newInstance(mProblemContext, measureProblemConfig, index);
    }

    private void initPresenter() {
        // The field is declared in the base class; the presenter gets this fragment as its view
        // and the shared measure config.
        mPresenter = new ResponseContainerPresenter(this, mMeasureProblemConfig);
        mPresenter.start();
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTimer = (TextView) findView(R.id.tv_timer);
        mTvTitle = (TextView) findView(R.id.tv_title);
        // Switches off paging on the problem pager in barrier mode; ResponseContainerFragment does
        // not make this call.
        mVpProblem.setPagingEnabled(false);
    }

    public static ResponseContainerBarrierFragment newInstance(MeasureProblemConfig measureProblemConfig) {
        return FragmentBuilder.create(new ResponseContainerBarrierFragment())
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .build();
    }

    @Override
    protected void onBackPressed() {
        BarrierExitDialogFragment.show(getActivity().getSupportFragmentManager(), mProblemContext, mMeasureProblemConfig);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setTimerValue(long seconds, String value) {
        // For example, 31 seconds leaves the colour unchanged, while 30 switches it to the warning
        // colour. Nothing in this class sets the colour back, so it stays red for the rest of the
        // session.
        if (seconds <= TIME_WARN_VALUE) {
            mTvTimer.setTextColor(AppContextUtil.getColor(R.color.hyee_header_time_warn));
        }
        mTvTimer.setText(value);
    }

    @Override
    public void setTimerVisible(boolean visible) {
        mTvTimer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAnswerConflictDialog() {
        //闯关模式不处理答案冲突
    }

    @Override
    @ReceiveEvents(name = "ele.measure.problem.EXAM_TIME_OUT")
    public void showAutoSubmitDialog() {
        // The time-out event can arrive while the fragment is detached, when getActivity() would
        // be null.
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // If a no-confirm submit dialog is already showing, the time-out prompt is dropped so two
        // submit dialogs do not stack.
        if (FragmentUtils.isVisible(fm, "NoConfirmSubmitDialogFragment")) {
            Ln.e("NoConfirmSubmitDialogFragment is visible");
            return;
        }
        AutoSubmitDialogFragment.show(fm, mProblemContext, mMeasureProblemConfig);
    }

    @Override
    public void showTitleBar(int position) {
        super.showTitleBar(position);
        // Replaces the title set by the base class with the exam name from the config.
        mTvTitle.setText(mMeasureProblemConfig.getExamName());
    }
}
