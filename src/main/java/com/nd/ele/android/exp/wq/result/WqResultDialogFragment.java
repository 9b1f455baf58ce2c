/*
 * Shows the outcome of a wrong-question redo or similar-question session as a dialog, with an
 * accuracy ring and percentage, total, correct and wrong counts, and Finish and Redo buttons.
 * showDialog stores a WqResultConfig in the fragment arguments. onCreate reads its full-screen
 * flag to pick style, layout and animation, then afterCreate finds the views and only afterwards
 * creates and starts a WqResultPresenter. The presenter loads the session and calls back into the
 * View methods here. Redo asks it to create a new session, and Finish and the Back key both finish
 * the whole host activity rather than just dismissing the dialog.
 */
package com.nd.ele.android.exp.wq.result;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RingProgressBar;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqDialogFragment;
import com.nd.ele.android.exp.wq.response.WqResponseContainerActivity;
import com.nd.ele.android.exp.wq.response.WqResponseContainerConfig;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class WqResultDialogFragment extends BaseWqDialogFragment implements WqResultContract.View {
    private static final String RESULT_CONFIG = "result_config";
    private static final String TAG = "WqResultDialogFragment";

    private LoadingAndTipView mViewLoadingAndTip;
    private RingProgressBar mRPpbAccuracy;
    private TextView mTvAccuracy;
    private TextView mTvTitle;

    private TextView mTvTotalCount;
    private TextView mTvWrongCount;
    private TextView mTvCorrectCount;
    private TextView mTvWrongTitle;
    private TextView mTvCorrectTitle;
    private TextView mTvFinish;
    private TextView mTvRedo;

    private WqResultContract.Presenter mPresenter;
    private CircularProgressBar mCpbLoading;

    /**
     * Meant to hold the config that showDialog writes under RESULT_CONFIG; onCreate dereferences
     * it right after super.onCreate, so it must be present by then.
     */
    @Restore(RESULT_CONFIG)
    private WqResultConfig mWqResultConfig;
    /**
     * Copied from the config in onCreate and read by getLayoutId and getAnimStyle; it stays false
     * until that copy happens.
     */
    private boolean isFullScreen;

    /**
     * Casting to float before dividing avoids integer division: 7 correct of 10 gives 0.7 × 100 =
     * 70.0, and 2 of 3 gives about 66.67.
     */
    private float getAccuracy(UserExamSession userExamSession) {
        return (float) userExamSession.getCorrectQuestionNumber() / userExamSession.getTotalQuestionNumber() * 100f;
    }

    private void initPresenter() {
        mPresenter = new WqResultPresenter(this, mWqResultConfig, SchedulerProvider.getInstance(), getDataLayer());
        mPresenter.start();
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mRPpbAccuracy = (RingProgressBar) findView(R.id.rpb_accuracy);
        mTvAccuracy = (TextView) findView(R.id.tv_accuracy);
        mTvTitle = (TextView) findView(R.id.tv_title);

        mTvTotalCount = (TextView) findView(R.id.tv_total_count);

        mTvCorrectTitle = (TextView) findView(R.id.tv_correct_title);
        mTvCorrectCount = (TextView) findView(R.id.tv_correct_count);

        mTvWrongTitle = (TextView) findView(R.id.tv_wrong_title);
        mTvWrongCount = (TextView) findView(R.id.tv_wrong_count);

        mTvFinish = (TextView) findView(R.id.tv_finish);
        mTvRedo = (TextView) findView(R.id.tv_redo);

        mCpbLoading = (CircularProgressBar) findView(R.id.pb_loading);

        // Titles depend on the mode: redo mode labels the counts as wiped out and remaining, other
        // response types use the plain correct and wrong titles.
        mTvTitle.setText(isWrongRedo() ? R.string.ele_exp_wq_wrong_redo : R.string.ele_exp_wq_do_similar);
        mTvCorrectTitle.setText(isWrongRedo() ? R.string.ele_exp_wq_wrong_wipe_out : R.string.ele_exp_wq_correct_title);
        mTvWrongTitle.setText(isWrongRedo() ? R.string.ele_exp_wq_wrong_remain : R.string.ele_exp_wq_wrong_title);

        // 点击完成关闭页面
        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        //重做
        mTvRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.redo();
            }
        });
        // Consumes Back and closes the host activity, matching Finish; other keys return false and
        // keep their default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });
        // With outside touches ignored, the dialog is left only through Finish, Redo or Back.
        getDialog().setCanceledOnTouchOutside(false);
    }

    private boolean isWrongRedo() {
        // Only response type 0 counts as redo mode; any other value is shown as similar-question
        // mode.
        return mWqResultConfig.getResponseType() == WqResultConfig.WRONG_REDO;
    }

    public static void showDialog(FragmentManager fragmentManager, final WqResultConfig wqResultConfig) {
        // The builder returns a fresh fragment whose arguments carry the config under
        // RESULT_CONFIG, and the dialog is shown under TAG.
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return FragmentBuilder.create(new WqResultDialogFragment())
                        .putSerializable(RESULT_CONFIG, wqResultConfig)
                        .build();
            }
        }, TAG);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Views must exist before the presenter starts, because start immediately calls
        // setLoadingIndicator, which uses mViewLoadingAndTip.
        initView();
        initPresenter();
    }

    @Override
    protected int getAnimStyle() {
        return isFullScreen ? R.style.EleExpWqFilterDialogAnim : super.getAnimStyle();
    }

    @Override
    protected int getLayoutId() {
        return isFullScreen ? R.layout.ele_exp_wq_dialog_result_fullscreen : R.layout.ele_exp_wq_dialog_result_miniscreen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is taken here so that style, layout and animation are all chosen from the same
        // config value.
        isFullScreen = mWqResultConfig.isFullScreen();
        if (isFullScreen) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.EleExpWqCatalogueDialog);
        } else {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.CommonsDialog);
        }
    }


    @Override
    public void redo(WqResponseContainerConfig config) {
        // Launches the response screen for the new session and closes this activity, so this
        // result screen is not returned to after a redo.
        WqResponseContainerActivity.launch(getContext(), config);
        getActivity().finish();
    }

    @Override
    public void refreshView(UserExamSession userExamSession) {
        // The presenter only passes a non-null session here, having already shown an error for
        // null; a null argument would leave the view unchanged.
        if (userExamSession != null) {
            float accuracy = getAccuracy(userExamSession);
            mTvAccuracy.setText(NumberUtil.decimalFormatScore(accuracy, 2));
            // The ring takes a whole percent, so the cast truncates 66.67 to 66, while the text
            // shows two decimals.
            mRPpbAccuracy.setPerCent((int) accuracy);

            mTvTotalCount.setText(String.valueOf(userExamSession.getTotalQuestionNumber()));
            mTvCorrectCount.setText(String.valueOf(userExamSession.getCorrectQuestionNumber()));
            // The wrong count is derived rather than loaded: 10 total minus 7 correct shows 3.
            mTvWrongCount.setText(String.valueOf(userExamSession.getTotalQuestionNumber() - userExamSession.getCorrectQuestionNumber()));
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setRedoLoadingIndicator(boolean active) {
        // While a session is being created, the spinner replaces the button text and the button is
        // disabled so a second tap cannot start another request. The presenter turns this off only
        // on failure, since success closes the activity.
        if (active) {
            mCpbLoading.setVisibility(View.VISIBLE);
            mTvRedo.setText("");
            mTvRedo.setEnabled(false);
        } else {
            mCpbLoading.setVisibility(View.GONE);
            mTvRedo.setText(R.string.ele_exp_wq_wrong_exercise_redo);
            mTvRedo.setEnabled(true);
        }
    }

    @Override
    public void showErrorIndicator(int resId) {
        // Resolves the string resource and delegates to the String overload, which shows the error
        // tip in the loading view.
        showErrorIndicator(getString(resId));
    }

    @Override
    public void showErrorIndicator(String message) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, message);
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }


}
