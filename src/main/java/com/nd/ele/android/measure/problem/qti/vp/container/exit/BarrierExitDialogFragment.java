/*
 * Confirmation dialog shown when leaving a barrier: it reads the problem context and config from
 * its arguments, states how many quizzes are still undone with that count in a highlight color,
 * and offers to quit or to continue. Quitting finishes the host activity; continuing only
 * dismisses the dialog. Instances are built through show(), which bundles both objects as
 * serializable arguments under the keys the restored fields read.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.exit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 关卡退出确认对话框
 */
public class BarrierExitDialogFragment extends BasePbmDialogFragment {

    public static final String TAG = "BarrierExitDialogFragment";
    protected LinearLayout mLlConfirm;
    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected TextView mTvConfirmCancel;
    protected TextView mTvConfirmSure;

    /**
     * Read under the same key that newInstance stores; getExitContent needs it non-null.
     */
    @Restore("PROBLEM_CONTEXT")
    protected ProblemContext mProblemContext;

    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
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

        mTvConfirmTitle.setText(R.string.hyee_exit_barrier_title);
        // The body text depends on how many quizzes are still undone.
        mTvConfirmContent.setText(getExitContent());
        mTvConfirmCancel.setText(R.string.hyee_quit);
        mTvConfirmSure.setText(R.string.hyee_continue_response);

        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button is labelled quit and closes the whole activity, not only the
                // dialog.
                getActivity().finish();
            }
        });

        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button is labelled continue, so it only dismisses the dialog and
                // answering resumes.
                dismiss();
            }
        });
    }

    private SpannableString getExitContent() {
        SpannableString content;
        // Undone count is total minus done; for example, 10 total and 7 done gives 3.
        int undoCount = mProblemContext.getQuizTotalCount() - mProblemContext.getDoneCount();
        if (undoCount > 0) {
            String str = AppContextUtil.getString(R.string.hyee_exit_barrier_undo_tip, undoCount);
            String tip = AppContextUtil.getString(R.string.hyee_exit_barrier_undo_tip);
            // The span start is found in the raw template, not in the formatted text; because the
            // placeholder is replaced by the number, the same offset marks the number as long as
            // nothing earlier in the template changes length. The end adds the digit count, so the
            // span covers one character for 3 and two for 12.
            int begin = tip.indexOf("%1$d");
            int end = begin + String.valueOf(undoCount).length();
            content = new SpannableString(str);
            //未做题数高亮显示
            content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.hyee_undo_count)), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // With nothing undone, the generic exit tip is shown without highlighting.
            content = new SpannableString(AppContextUtil.getString(R.string.hyee_exercise_exit_tip));
        }
        return content;
    }

    private static DialogFragment newInstance(ProblemContext context, MeasureProblemConfig config) {
        return (DialogFragment) FragmentBuilder.create(new BarrierExitDialogFragment())
                .putSerializable("PROBLEM_CONTEXT", context)
                .putSerializable("MEASURE_PROBLEM_CONFIG", config)
                .build();
    }

    public static void show(FragmentManager fragmentManager, final ProblemContext problemContext, final MeasureProblemConfig config) {
        // Construction is handed to DialogUtils as a builder callback together with TAG, rather
        // than as a ready instance.
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return newInstance(problemContext, config);
            }
        }, TAG);
    }

}
