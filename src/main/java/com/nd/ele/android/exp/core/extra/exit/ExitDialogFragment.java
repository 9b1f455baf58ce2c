/*
 * Shows a confirmation dialog for leaving the exam and, once the user confirms, saves any pending
 * answers through ExitPresenter before finishing the host activity. The static showDialog methods
 * put the problem context, config and optional text into the fragment arguments under the same
 * keys that the @Restore fields read back. afterCreate must build the presenter before initView,
 * because the confirm button's listener calls into it. The presenter then drives the view through
 * setLoadingIndicator, setLoadingContent and the two save callbacks. Both callbacks finish the
 * activity, so the user leaves whether or not the save worked.
 */
package com.nd.ele.android.exp.core.extra.exit;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class ExitDialogFragment extends BaseCoreDialogFragment implements ExitContract.View {
    public static final String TAG = "ExitDialogFragment";
    public static final String PROBLEM_CONTEXT = "problem_context";
    public static final String EXP_CORE_CONFIG = "exp_core_config";
    public static final String CONTENT = "CONTENT";

    @Restore(PROBLEM_CONTEXT)
    private ProblemContext mProblemContext;

    @Restore(EXP_CORE_CONFIG)
    private ExpCoreConfig mExpCoreConfig;

    @Restore(CONTENT)
    private String mContent;

    private TextView mTvConfirmTitle;
    private TextView mTvConfirmContent;
    private TextView mTvConfirmCancel;
    private TextView mTvConfirmSure;
    private TextView mTvLoadingContent;
    private LinearLayout mLlConfirm;
    private RelativeLayout mRlLoading;
    private ExitContract.Presenter mPresenter;

    /**
     * Finishes the whole host activity, not just this dialog.
     */
    private void exit() {
        getActivity().finish();
    }

    private SpannableString getContent() {
        SpannableString content;
        // Counts unanswered questions as the total minus the done count, for example 10 - 7 = 3.
        int questionCount = mProblemContext.getQuizTotalCount() - mProblemContext.getDoneCount();
        if (questionCount > 0) {
            // Formats the plural template with the count, once to pick the plural form and once to
            // fill the placeholder, for example "3".
            content = new SpannableString(AppContextUtil.getContext().getResources().getQuantityString(R.plurals.ele_exp_core_exit_undo, questionCount, questionCount));
            // Finds the placeholder's offset in the unformatted template. The text before it is
            // the same in both strings, so this offset also marks where the number starts in the
            // formatted text.
            int index = AppContextUtil.getContext().getResources().getQuantityString(R.plurals.ele_exp_core_exit_undo, questionCount).indexOf("%1$d");
            // Colours only the digits of the number, for example offsets index to index + 1 for
            // "3".
            content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_core_undo_count)), index,
                    index + String.valueOf(questionCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // When the count is zero or less, shows the plain "all done" text with no highlight.
            content = new SpannableString(AppContextUtil.getString(R.string.ele_exp_core_exit_done));
        }
        return content;
    }

    private void initPresenter() {
        mPresenter = new ExitPresenter(this, SchedulerProvider.getInstance(), mProblemContext, mExpCoreConfig);
    }

    /**
     * 显示退出对话框
     * @param fragmentManager {@link FragmentManager}
     * @param problemContext {@link ProblemContext}
     * @param expCoreConfig {@link ExpCoreConfig}
     */
    public static void showDialog(FragmentManager fragmentManager, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        // Passing null for the content makes initView fall back to the computed unanswered-count
        // message.
        showDialog(fragmentManager, problemContext, expCoreConfig, null);
    }

    /**
     * 显示退出对话框
     * @param fragmentManager {@link FragmentManager}
     * @param problemContext {@link ProblemContext}
     * @param expCoreConfig {@link ExpCoreConfig}
     * @param content 对话框的内容
     */
    public static void showDialog(FragmentManager fragmentManager, final ProblemContext problemContext, final ExpCoreConfig expCoreConfig, final String content) {
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                // The fragment is built lazily inside the builder. Its arguments use the
                // PROBLEM_CONTEXT, EXP_CORE_CONFIG and CONTENT keys, which the @Restore fields
                // read back.
                return FragmentBuilder.create(new ExitDialogFragment())
                        .putSerializable(PROBLEM_CONTEXT, problemContext)
                        .putSerializable(EXP_CORE_CONFIG, expCoreConfig)
                        .putString(CONTENT, content)
                        .build();
            }
        }, TAG);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The presenter has to exist before initView attaches the confirm listener that calls it.
        initPresenter();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_loading_and_confirm;
    }

    protected void initView() {
        mLlConfirm = findView(R.id.ll_confirm);
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mTvConfirmCancel = findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = findView(R.id.tv_confirm_sure);
        mRlLoading = findView(R.id.rl_loading);
        mTvLoadingContent = findView(R.id.tv_loading_content);

        mTvConfirmTitle.setText(R.string.ele_exp_core_exit);
        // Caller-supplied text takes precedence over the computed count message.
        mTvConfirmContent.setText(mContent != null ? mContent: getContent());
        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the save-then-exit flow. The presenter decides whether a network save is
                // needed.
                mPresenter.start();
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // mPresenter stays null if the fragment detaches before afterCreate ran.
        if (mPresenter != null) {
            // Cancels any in-flight save so its callbacks cannot reach a detached view.
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onSaveSuccess() {
        exit();
    }

    @Override
    public void onSaveFail() {
        // A failed save still exits, so unsaved answers are left behind rather than keeping the
        // user in the dialog.
        exit();
    }

    @Override
    public void setLoadingIndicator(boolean show) {
        if (show) {
            mRlLoading.setVisibility(View.VISIBLE);
            // Hides the confirm buttons while loading so they cannot be pressed again. Hiding the
            // loader later does not bring them back.
            mLlConfirm.setVisibility(View.GONE);
        } else {
            mRlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingContent(@StringRes int resId) {
        mTvLoadingContent.setText(resId);
    }
}
