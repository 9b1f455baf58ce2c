/*
 * Submits the paper as soon as the dialog is created, showing only a loading panel while it runs.
 * On error it turns the confirm panel into a retry-or-exit prompt and disables back and
 * outside-touch cancelling. On success it shows a confirmation whose button dispatches the success
 * events and dismisses.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class AutoSubmitDialogFragment extends BaseSubmitDialogFragment {
    public static final String TAG = "AutoSubmitDialogFragment";

    public static DialogFragment newInstance(ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        return FragmentBuilder.create(new AutoSubmitDialogFragment())
                .putSerializable("problem_context", problemContext)
                .putSerializable("exp_core_config", expCoreConfig)
                .build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The base class builds the presenter and binds the views first, so both exist before the
        // submit call.
        super.afterCreate(savedInstanceState);
        // Passes true, whereas the manual and no-confirm dialogs pass false.
        mPresenter.submitAnswerAndPaper(true);
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts in the loading state, with no buttons shown.
        mLlConfirm.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubmitError(@StringRes int messageId) {
        mRlLoading.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.VISIBLE);
        mTvConfirmTitle.setText(R.string.ele_exp_core_auto_submit);
        mTvConfirmContent.setText(messageId);
        mTvConfirmSure.setText(R.string.ele_exp_core_retry);
        // Each failure reinstalls this listener, so retry reruns the same submission as many times
        // as the user asks.
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.submitAnswerAndPaper(true);
            }
        });

        mTvConfirmCancel.setText(R.string.ele_exp_core_exit);
        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Blocks the back key and outside touches, so the only ways forward are retry or exit.
        disableBack(true);
    }

    @Override
    public void onSubmitSuccess(final UserPaperAnswer userPaperAnswer) {
        mRlLoading.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.VISIBLE);
        mTvConfirmTitle.setText(R.string.ele_exp_core_auto_submit);
        mTvConfirmContent.setText(R.string.ele_exp_core_auto_submit_success);
        mTvConfirmSure.setText(R.string.ele_exp_core_confirm);
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postSubmitSuccessEvent(userPaperAnswer);
            }
        });
        // Only the confirm button remains, so the success events are posted only when the user
        // presses it.
        mTvConfirmCancel.setVisibility(View.GONE);
    }
}
