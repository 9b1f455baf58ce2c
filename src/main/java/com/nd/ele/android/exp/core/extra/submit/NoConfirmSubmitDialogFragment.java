/*
 * Submits the paper immediately on creation, with no prompt, showing only the loading panel. It
 * calls submitAnswerAndPaper(false), like the manual dialog. An error shows the message and
 * dismisses. Success goes straight to the base postSubmitSuccessEvent.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class NoConfirmSubmitDialogFragment extends BaseSubmitDialogFragment {
    public static final String TAG = "NoConfirmSubmitDialogFragment";

    public static void showDialog(FragmentManager fragmentManager, final ProblemContext problemContext, final ExpCoreConfig expCoreConfig) {
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return FragmentBuilder.create(new NoConfirmSubmitDialogFragment())
                        .putSerializable("problem_context", problemContext)
                        .putSerializable("exp_core_config", expCoreConfig)
                        .build();
            }
        }, TAG);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The base class creates the presenter and binds the views before the submission starts.
        super.afterCreate(savedInstanceState);
        mPresenter.submitAnswerAndPaper(false);
    }

    @Override
    protected void initView() {
        super.initView();
        mRlLoading.setVisibility(View.VISIBLE);
        // The confirm panel is never shown, because the dialog either dismisses on error or posts
        // the success events.
        mLlConfirm.setVisibility(View.GONE);
    }

    @Override
    public void onSubmitError(@StringRes int messageId) {
        // Shows the error message and closes the dialog. There is no retry path here.
        showMessage(getString(messageId));
        dismiss();
    }

    @Override
    public void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        postSubmitSuccessEvent(userPaperAnswer);
    }
}
