/*
 * Exit confirmation dialog that, once confirmed, hands the exit work to an ExitPresenter and
 * finishes the host activity on both the save-success and the save-failure callback. The message
 * depends on whether time remains before the user's finish time and on whether the module is an
 * exercise. The presenter is created before the views in afterCreate, gets the restored context
 * and config, and is unsubscribed when the fragment detaches. The layout holds both a confirm
 * panel and a loading panel, and setLoadingIndicator switches between them.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.exit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.ele.android.measure.problem.base.schedulers.SchedulerProvider;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

public class ExitDialogFragment extends BasePbmDialogFragment implements ExitContract.View {

    protected LinearLayout mLlConfirm;
    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected TextView mTvConfirmCancel;
    protected TextView mTvConfirmSure;
    protected RelativeLayout mRlLoading;
    protected TextView mTvLoadingContent;

    /**
     * Read from the argument key that newInstance stores, then passed to the presenter.
     */
    @Restore("PROBLEM_CONTEXT")
    protected ProblemContext mProblemContext;

    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;

    protected ExitContract.Presenter mPresenter;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Created first, so it already exists when the confirm button wired in initView is
        // clicked.
        initPresenter();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    protected void initView() {
        mLlConfirm = (LinearLayout) findView(R.id.ll_confirm);
        mTvConfirmTitle = (TextView) findView(R.id.tv_confirm_title);
        mTvConfirmContent = (TextView) findView(R.id.tv_confirm_content);
        mTvConfirmCancel = (TextView) findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = (TextView) findView(R.id.tv_confirm_sure);
        mRlLoading = (RelativeLayout) findView(R.id.rl_loading);
        mTvLoadingContent = (TextView) findView(R.id.tv_loading_content);

        mTvConfirmTitle.setText(R.string.hyee_exit);
        // The exam tip appears only while the server clock is before the user's finish time and
        // the module is not an exercise; otherwise the exercise tip is used.
        mTvConfirmContent.setText(isShowTimer() && !MeasureModuleType.isExercise(mMeasureProblemConfig.getMeasureModuleType())
                ? R.string.hyee_exam_exit_tip : R.string.hyee_exercise_exit_tip);

        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming starts the presenter, which was given this fragment as its view.
                mPresenter.start();
            }
        });
    }

    private void exit() {
        getActivity().finish();
    }

    public static DialogFragment newInstance(ProblemContext context, MeasureProblemConfig config) {
        return (DialogFragment) FragmentBuilder.create(new ExitDialogFragment())
                .putSerializable("PROBLEM_CONTEXT", context)
                .putSerializable("MEASURE_PROBLEM_CONFIG", config)
                .build();
    }

    private boolean isShowTimer() {
        long serTime = ServerTimeUtils.getServerTimeMillis();
        long userFinishTime = mMeasureProblemConfig.getUserFinishTime();
        // Remaining time in whole seconds, truncated: 1500 ms left gives 1 and counts as timed,
        // while 999 ms gives 0 and does not.
        long countDownTime = (userFinishTime - serTime) / 1000;
        return countDownTime > 0;
    }

    private void initPresenter() {
        mPresenter = new ExitPresenter(this, SchedulerProvider.getInstance(), mProblemContext, mMeasureProblemConfig);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The guard covers detaching before afterCreate created the presenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onSaveFail() {
        // A failed save exits the same way as a successful one.
        exit();
    }

    @Override
    public void onSaveSuccess() {
        exit();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Turning loading on shows the loading panel and hides the confirm panel; turning it off
        // only hides the loading panel.
        if (active) {
            mRlLoading.setVisibility(View.VISIBLE);
            mLlConfirm.setVisibility(View.GONE);
        } else {
            mRlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingContent(int resId) {
        // resId is a string resource shown as the loading message.
        mTvLoadingContent.setText(resId);
    }
}
