/*
 * Asks the user to confirm a manual submission. By default it shows how many questions are
 * unanswered, with the count coloured, or else caller-supplied text. Confirming calls
 * submitAnswerAndPaper(false) on the base presenter. An error shows the message and dismisses.
 * Success hands off to the base postSubmitSuccessEvent. The factory is private, so instances come
 * only from showDialog, which carries the optional text in the arguments.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class ManualSubmitDialogFragment extends BaseSubmitDialogFragment {
    public static final String TAG = "ManualSubmitDialogFragment";
    private static final String MANUAL_SUBMIT_CONTENT = "manual_submit_content";

    @Restore(MANUAL_SUBMIT_CONTENT)
    protected String mContent;

    private SpannableString getContent() {
        SpannableString content ;
        // Unanswered count is total minus done, for example 20 - 18 = 2.
        int questionCount = mProblemContext.getQuizTotalCount() - mProblemContext.getDoneCount();
        if (questionCount > 0) {
            // Formats the submit plural template with the count, so 2 selects the plural form and
            // fills in "2".
            content = new SpannableString(AppContextUtil.getContext().getResources().getQuantityString(R.plurals.ele_exp_core_submit_undo, questionCount, questionCount));
            // The offset of the placeholder in the raw template is also where the number starts in
            // the formatted string, because the text before it does not change.
            int index = AppContextUtil.getContext().getResources().getQuantityString(R.plurals.ele_exp_core_submit_undo, questionCount).indexOf("%1$d");
            // The span covers just the digits, for example one character for "2" or two for "12".
            content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_core_undo_count)), index,
                    index + String.valueOf(questionCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // A count of zero or less shows the fixed "all answered" text.
            content = new SpannableString(AppContextUtil.getString(R.string.ele_exp_core_submit_done));
        }
        return content;
    }

    private static DialogFragment newInstance(ProblemContext problemContext, ExpCoreConfig expCoreConfig, String content) {
        return FragmentBuilder.create(new ManualSubmitDialogFragment())
                .putSerializable("problem_context", problemContext)
                .putSerializable("exp_core_config", expCoreConfig)
                .putString(MANUAL_SUBMIT_CONTENT, content)
                .build();
    }

    /**
     * 手动提交的弹出框
     * @param fragmentManager {@link FragmentManager}
     * @param problemContext {@link ProblemContext}
     * @param expCoreConfig {@link ExpCoreConfig}
     */
    public static void showDialog(FragmentManager fragmentManager, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        // null content selects the computed unanswered-count message.
        showDialog(fragmentManager, problemContext, expCoreConfig, null);
    }

    /**
     * 手动提交的弹出框
     * @param fragmentManager {@link FragmentManager}
     * @param problemContext {@link ProblemContext}
     * @param expCoreConfig {@link ExpCoreConfig}
     * @param content 提示的信息
     */
    public static void showDialog(FragmentManager fragmentManager, final ProblemContext problemContext, final ExpCoreConfig expCoreConfig, final String content) {
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                // The fragment is built lazily through the private factory inside the builder.
                return ManualSubmitDialogFragment.newInstance(problemContext, expCoreConfig, content);
            }
        }, TAG);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvConfirmTitle.setText(R.string.ele_exp_core_submit);
        // Caller text wins over the computed message.
        mTvConfirmContent.setText(mContent != null ? mContent: getContent());
        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling just closes the dialog. Nothing is submitted.
                dismiss();
            }
        });
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes false, where the automatic dialog passes true.
                mPresenter.submitAnswerAndPaper(false);
            }
        });
    }

    @Override
    public void onSubmitError(@StringRes int messageId) {
        // The message is shown before the dialog closes. Unlike the automatic dialog, there is no
        // retry.
        showMessage(getString(messageId));
        dismiss();
    }

    @Override
    public void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // Posts the success events and dismisses, with no extra confirmation step.
        postSubmitSuccessEvent(userPaperAnswer);
    }
}
