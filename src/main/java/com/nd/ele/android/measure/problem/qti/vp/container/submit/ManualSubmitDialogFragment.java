/*
 * Confirmation dialog for a user-initiated submit. It tells the user how many questions are
 * unanswered, with the count highlighted in red, and submits when confirmed; cancel just
 * dismisses. On success it goes straight to the results, and errors fall back to the base
 * behaviour of showing the message and dismissing.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class ManualSubmitDialogFragment extends BaseSubmitDialogFragment {

    public static final String TAG = "ManualSubmitDialogFragment";

    public ManualSubmitDialogFragment() {
    }

    /**
     * The unanswered count is the total minus the done count. For example, 10 total and 7 done
     * gives 3, and the characters of "3" are coloured starting where "%1$d" sits in the
     * unformatted template. This assumes the text before the placeholder is unchanged by
     * formatting. A count of zero or less shows the all-done message instead.
     */
    private SpannableString getContent() {
        SpannableString result;
        int undoCount = mProblemContext.getQuizTotalCount() - mProblemContext.getDoneCount();
        if (undoCount > 0) {
            String content = AppContextUtil.getString(R.string.hyee_submit_done, undoCount);
            SpannableString spannableString = new SpannableString(content);
            int start = AppContextUtil.getString(R.string.hyee_submit_done).indexOf("%1$d");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(AppContextUtil.getColor(R.color.hyee_undo_count));
            spannableString.setSpan(redSpan, start, start + String.valueOf(undoCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result = spannableString;
        } else {
            result = new SpannableString(AppContextUtil.getString(R.string.hyee_submit_all_done));
        }
        return result;
    }

    private static DialogFragment newInstance(ProblemContext problemContext,
                                              MeasureProblemConfig config) {
        return (DialogFragment) FragmentBuilder.create(new ManualSubmitDialogFragment())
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
    protected void initView() {
        super.initView();
        mTvConfirmTitle.setText(R.string.hyee_submit);
        mTvConfirmContent.setText(getContent());
        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog passes false, whereas the automatic dialog passes true.
                mPresenter.submitAnswerAndPaper(false);
                // The analytics event is recorded only for the exam module type, after the submit
                // call has been made.
                if (MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())) {
                    DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_done");
                }
            }
        });
    }

    @Override
    public void onSubmitSuccess(UserExam userExam) {
        // No confirm step follows a manual submit: the results open immediately and the activity
        // finishes.
        submitSuccessAndExit(userExam);
    }
}
