/*
 * Shared base for the submit dialogs. It restores the problem context and config from the
 * arguments, creates a SubmitPresenter, then binds the common loading/confirm layout. Subclasses
 * extend initView and implement onSubmitError and onSubmitSuccess. On success,
 * postSubmitSuccessEvent raises an app-level event carrying the latest answer time, then posts the
 * player event, then dismisses. disableBack installs a key listener that reads mDisableBack each
 * time a key is pressed.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.provider.ExpPlayerEventProvider;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public abstract class BaseSubmitDialogFragment extends BaseCoreDialogFragment implements SubmitContract.View {
    /**
     * Literal keys: every subclass factory must put its arguments under these same strings.
     */
    @Restore("problem_context")
    protected ProblemContext mProblemContext;

    @Restore("exp_core_config")
    protected ExpCoreConfig mExpCoreConfig;

    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected TextView mTvConfirmCancel;
    protected TextView mTvConfirmSure;
    protected TextView mTvLoadingContent;
    protected LinearLayout mLlConfirm;
    protected RelativeLayout mRlLoading;
    protected SubmitContract.Presenter mPresenter;
    /**
     * Read by the key listener at each key press, so it is the latest value that takes effect.
     */
    protected boolean mDisableBack;

    private void initPresenter() {
        mPresenter = new SubmitPresenter(this,
                ExpDataLayerHelper.INSTANCE.getDataLayer(), SchedulerProvider.getInstance(),
                mProblemContext, mExpCoreConfig
        );
    }

    // 事件的分发
    private void sendSdpSubmitSuccessEvent(UserPaperAnswer userPaperAnswer) {
        // Derives the latest answer time string from the submitted answer. It is sent as the event
        // payload.
        String finalTime = UserPaperAnswer.getFinialLatestAnswerTimeStr(userPaperAnswer);
        String eventKey = "ele_exp_core_submit_success";
        MapScriptable obj = new MapScriptable();
        obj.put("latest_answer_time", finalTime);
        // Raises the event with the fixed key, so any listener registered for that key receives
        // the time.
        AppFactory.instance().triggerEvent(getContext(), eventKey, obj);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The presenter is created before initView, so subclass initView code and afterCreate
        // overrides can use it.
        initPresenter();
        initView();
    }

    @Override
    public void disableBack(boolean disableBack) {
        mDisableBack = disableBack;
        // getDialog() is null until the dialog exists, so this is only valid once it has been
        // created.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so the dialog stays open. Other keys always
                // return false and pass through.
                return keyCode == KeyEvent.KEYCODE_BACK ? mDisableBack : false;
            }
        });
        // Outside-touch cancelling is kept in step with the back-key setting.
        getDialog().setCanceledOnTouchOutside(!mDisableBack);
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
    }

    @Override
    public boolean isViewAdd() {
        // Reports whether the fragment is currently attached, via isAdded.
        return isAdded();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Null if detached before afterCreate created the presenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    protected void postSubmitSuccessEvent(UserPaperAnswer userPaperAnswer) {
        // 事件分发
        sendSdpSubmitSuccessEvent(userPaperAnswer);
        // 事件分发
        ExpPlayerEventProvider.postSubmitSuccess(userPaperAnswer);
        // Dismisses only after both events are posted.
        dismiss();
    }

    @Override
    public void setLoadingIndicator(boolean show) {
        if (show) {
            mRlLoading.setVisibility(View.VISIBLE);
            // Hiding the confirm panel stops repeated taps while a request runs. Hiding the loader
            // does not restore the panel.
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
