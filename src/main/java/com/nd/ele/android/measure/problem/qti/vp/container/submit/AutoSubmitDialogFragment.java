/*
 * Dialog shown when time runs out. It starts a forced submission as soon as it is created and
 * shows a loading panel. On success it switches to a confirm panel that leads to the results; on
 * failure it switches to a retry-or-quit panel. Instances carry the problem context and config
 * under the keys the base class restores, and show goes through DialogUtils.safeShowDialogFragment
 * with TAG.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

public class AutoSubmitDialogFragment extends BaseSubmitDialogFragment {

    public static final String TAG = "AutoSubmitDialogFragment";

    /**
     * Holds the confirm label set in initView, possibly changed for pass-barrier mode.
     * onSubmitSuccess uses it to restore the label after onSubmitError has replaced it with the
     * retry text.
     */
    private CharSequence mSureText;

    private static DialogFragment newInstance(ProblemContext problemContext,
                                              MeasureProblemConfig config) {
        return (DialogFragment) FragmentBuilder.create(new AutoSubmitDialogFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", config)
                .build();
    }

    public static void show(FragmentManager fm,
                            final ProblemContext problemContext,
                            final MeasureProblemConfig config) {
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return newInstance(problemContext, config);
            }
        }, TAG);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // super.afterCreate builds the presenter and binds the views first, so submission has to
        // come after it. This dialog passes true, whereas the manual dialog passes false.
        mPresenter.submitAnswerAndPaper(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    public void handleRepeatSubmit() {
        // Replaces the base class's single-message dialog. If server time has reached the user's
        // finish time, the submission is treated as successful with no UserExam, so confirming
        // opens the results with null. Otherwise the retry panel is shown.
        if (ServerTimeUtils.getServerTimeMillis() >= mMeasureProblemConfig.getUserFinishTime()) {
            onSubmitSuccess(null);
        } else {
            onSubmitError(AppContextUtil.getString(R.string.hyee_submit_fail));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mTvConfirmTitle.setText(R.string.hyee_auto_submit);
        mTvConfirmContent.setText(R.string.hyee_auto_submit_success);
        // The dialog starts on the loading panel with the confirm row hidden. Cancel is hidden
        // because an automatic submit offers no way back to answering.
        mTvConfirmCancel.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.VISIBLE);
        // In pass-barrier mode, the confirm button reads as a look-at-result action.
        if (mMeasureProblemConfig.getMeasureResponseType() == MeasureResponseType.PASS_BARRIER) {
            mTvConfirmSure.setText(R.string.hyee_look_result);
        }
        mSureText = mTvConfirmSure.getText();
    }

    @Override
    public void onSubmitError(String message) {
        mRlLoading.setVisibility(View.GONE);
        mTvConfirmCancel.setVisibility(View.VISIBLE);
        mLlConfirm.setVisibility(View.VISIBLE);
        mTvConfirmContent.setText(message);
        mTvConfirmCancel.setText(R.string.hyee_quit);
        mTvConfirmSure.setText(R.string.hyee_submit_retry);
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.submitAnswerAndPaper(true);
            }
        });
        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onSubmitSuccess(final UserExam userExam) {
        // The success text and confirm label from initView are restored here, since an earlier
        // error may have replaced them, and the confirm row and the exit action are revealed.
        mTvConfirmContent.setText(R.string.hyee_auto_submit_success);
        mTvConfirmSure.setText(mSureText);
        mTvConfirmCancel.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.VISIBLE);
        mRlLoading.setVisibility(View.GONE);
        // userExam may be null when success came from handleRepeatSubmit. It is passed to the
        // result screen as is.
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSuccessAndExit(userExam);
            }
        });
    }
}
