/*
 * A dialog that submits the paper as soon as it is created, without asking the user, and shows
 * only a loading view until the submission finishes. show builds it lazily through DialogUtils
 * under TAG, with the problem context and config stored as serializable arguments, and afterCreate
 * starts the presenter's submission; a successful result goes straight to submitSuccessAndExit.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class NoConfirmSubmitDialogFragment extends BaseSubmitDialogFragment {

    public static final String TAG = "NoConfirmSubmitDialogFragment";

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Starts submitting right after the base setup, with false passed through to submitExam as
        // the isAutoSubmit flag.
        mPresenter.submitAnswerAndPaper(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvConfirmTitle.setText(R.string.hyee_auto_submit);
        mTvConfirmContent.setText(R.string.hyee_auto_submit_success);
        // Hiding the cancel button and the confirm block leaves only the loading area, so there is
        // no user step before the submit runs.
        mTvConfirmCancel.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubmitSuccess(UserExam userExam) {
        submitSuccessAndExit(userExam);
    }

    private static DialogFragment newInstance(ProblemContext problemContext, MeasureProblemConfig config) {
        return (DialogFragment) FragmentBuilder.create(new NoConfirmSubmitDialogFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", config)
                .build();
    }

    public static void show(FragmentManager fragmentManager, final ProblemContext problemContext, final MeasureProblemConfig config) {
        // The builder is only called when DialogUtils needs a new fragment, so one found under TAG
        // may be reused instead of this new instance.
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return newInstance(problemContext, config);
            }
        }, TAG);
    }

}
