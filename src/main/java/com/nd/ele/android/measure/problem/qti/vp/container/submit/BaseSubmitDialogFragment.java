/*
 * Base dialog for submitting answers and the paper, extended by the automatic and manual submit
 * dialogs. Problem context and config are restored from the arguments via @Restore. afterCreate
 * then builds a SubmitPresenter from them and binds views from the shared loading-and-confirm
 * layout. The layout has a loading panel and a confirm panel, switched by setLoadingIndicator and
 * the result callbacks, which subclasses override. The presenter's subscriptions are released in
 * onDetach.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.ele.android.measure.problem.base.schedulers.SchedulerProvider;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.manager.ExamResultManager;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

public abstract class BaseSubmitDialogFragment extends BasePbmDialogFragment implements SubmitContract.View {

    protected LinearLayout mLlConfirm;
    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected TextView mTvConfirmCancel;
    protected TextView mTvConfirmSure;
    protected RelativeLayout mRlLoading;
    protected TextView mTvLoadingContent;
    @Restore("PROBLEM_CONTEXT")
    protected ProblemContext mProblemContext;
    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;
    protected SubmitContract.Presenter mPresenter;
    /**
     * The key listener reads this when a key is pressed, not when it is installed.
     */
    protected boolean mDisableBack;

    public BaseSubmitDialogFragment() {
    }

    private void initPresenter() {
        mPresenter = new SubmitPresenter(this,
                ExamDataLayerHelper.INSTANCE.getProblemService(),
                SchedulerProvider.getInstance(),
                mProblemContext,
                mMeasureProblemConfig);
    }

    /**
     * Turns the confirm panel into a one-button message: title and cancel are hidden, and the
     * button gets the generic confirm label plus the given action.
     */
    private void showSingleDialog(int messageId, View.OnClickListener onClickListener) {
        mRlLoading.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.VISIBLE);
        mTvConfirmTitle.setVisibility(View.GONE);
        mTvConfirmCancel.setVisibility(View.GONE);
        mTvConfirmContent.setText(messageId);
        mTvConfirmSure.setOnClickListener(onClickListener);
        mTvConfirmSure.setText(R.string.hy_pbm_confirm);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The presenter is built first, since the click listeners that subclasses set in initView
        // call it.
        initPresenter();
        initView();
    }

    @Override
    public void disableBack(boolean disableBack) {
        mDisableBack = disableBack;
        // Returning true consumes the back key only while back is disabled. Touching outside
        // cancels the dialog only while back is enabled. Each call replaces the previous listener.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && mDisableBack;
            }
        });
        getDialog().setCanceledOnTouchOutside(!mDisableBack);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    public void handleRepeatSubmit() {
        // Confirming a repeat submit goes to the results with no UserExam. Back is disabled, so
        // the user has to confirm.
        showSingleDialog(R.string.hyee_repeat_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSuccessAndExit(null);
            }
        });
        disableBack(true);
    }

    protected void initView() {
        mLlConfirm = findView(R.id.ll_confirm);
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mTvConfirmCancel = findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = findView(R.id.tv_confirm_sure);
        mRlLoading = findView(R.id.rl_loading);
        mTvLoadingContent = findView(R.id.tv_loading_content);
        // This is the default cancel label. The automatic dialog hides the cancel button.
        mTvConfirmCancel.setText(R.string.hyee_continue_response);
    }

    @Override
    public boolean isViewAdd() {
        return isAdded();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onSubmitError(String message) {
        // By default a failure shows the message and closes the dialog, returning the user to
        // answering.
        showMessage(message);
        dismiss();
    }

    @Override
    public void setLoadingContent(int loadingStr) {
        mTvLoadingContent.setText(loadingStr);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Deactivating only hides the loading panel and does not reveal the confirm row. The
        // callback that follows decides what is shown.
        if (active) {
            mRlLoading.setVisibility(View.VISIBLE);
            mLlConfirm.setVisibility(View.GONE);
        } else {
            mRlLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the result screen, then finishes the activity that hosts the problem session.
     */
    protected void submitSuccessAndExit(UserExam userExam) {
        ExamResultManager.gotoResult(getActivity(), mProblemContext, mMeasureProblemConfig, userExam);
        getActivity().finish();
    }
}
