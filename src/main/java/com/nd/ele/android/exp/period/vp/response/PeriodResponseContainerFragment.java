/*
 * Holds the answering screen for a periodic assessment. On creation it copies the config's prepare
 * data and response type into PeriodPrepareDataCache, then starts a presenter that can call back
 * into showPaperPlayerFragment and the loading and error views, and adds the title bar. EventBus
 * handlers take care of player load success and failure, back presses and successful submission,
 * which opens the result screen and finishes the activity. The cache and server time state are
 * cleared on destroy, and the presenter is unsubscribed on stop.
 */
package com.nd.ele.android.exp.period.vp.response;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.exit.ExitDialogFragment;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.ele.android.exp.period.vp.result.PeriodResultActivity;
import com.nd.ele.android.exp.period.vp.result.PeriodResultConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

public class PeriodResponseContainerFragment extends PeriodBaseFragment implements PeriodResponseContainerContract.View {


    private static final String RESPONSE_CONTAINER_CONFIG = "response_container_config";
    public static final String TAG = "PeriodResponseContainerFragment";
    /**
     * Set only when the presenter shows the paper player. It is passed to the exit dialog, and it
     * is null until then.
     */
    private ExpCoreConfig mExpCoreConfig;
    private LoadingAndTipView mViewLoadingAndTip;
    /**
     * Becomes true on ON_PAPER_PLAYER_LOAD_SUCCESS, and decides whether back shows the exit dialog
     * or just closes.
     */
    private boolean mPaperPlayerLoadFinish;

    @Restore(RESPONSE_CONTAINER_CONFIG)
    private PeriodResponseContainerConfig mResponseContainerConfig;

    private PeriodResponseContainerContract.Presenter mPresenter;

    public static PeriodResponseContainerFragment newInstance(PeriodResponseContainerConfig responseContainerConfig){
        return FragmentBuilder.create(new PeriodResponseContainerFragment())
                .putSerializable(RESPONSE_CONTAINER_CONFIG, responseContainerConfig)
                .build();
    }
    /**
     * The order matters. The cache is filled before the presenter starts, so anything it starts
     * reads this session's data. The loading view is found first, so it exists when the presenter
     * calls the View methods.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initData();
        initView();
        initPresenter();
        showTitleBarFragment();
    }

    private void initPresenter() {

        mPresenter = new PeriodResponseContainerPresenter(this
                , getDataLayer(),mResponseContainerConfig, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    private void initData() {
        // Both prepare objects are copied whatever the type. The response type then decides which
        // one the drama director reads.
        PeriodPrepareDataCache.getInstance().setPeriodicPrepare(mResponseContainerConfig.getPeriodicPrepare());
        PeriodPrepareDataCache.getInstance().setPeriodicContinuePrepare(mResponseContainerConfig.getPeriodicContinuePrepare());
        PeriodPrepareDataCache.getInstance().setResponseType(mResponseContainerConfig.getResponseType());
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_fragment_response_container;
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        mExpCoreConfig = expCoreConfig;
        addFragment(PaperPlayerFragment.newInstance(expCoreConfig),R.id.fl_paper_player);
    }

    private void showTitleBarFragment(){
        addFragment(ResponseTitleBarFragment.newInstance(new ResponseTitleBarConfig.Builder()
                .setSessionId(mResponseContainerConfig.getSessionId()).build()),R.id.fl_title_bar);
    }

    /**
     * replace swaps out whatever is in the container, so showing a fragment a second time swaps it
     * instead of stacking it. The fragment is added through the activity's fragment manager, not
     * the child manager.
     */
    private void addFragment(Fragment fragment, @IdRes int resId){
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(resId,fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void setLoadingIndicator(boolean loading) {
        if (loading) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(int resId) {
        showErrorIndicator(getString(resId));
    }

    @Override
    public void showErrorIndicator(String errorMsg) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, errorMsg);
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    /**
     * Clears the shared cache so that the next session starts from an empty instance, whose type
     * reads as normal.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ServerTimeUtils.onDestroy();
        PeriodPrepareDataCache.destroy();
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // A null answer from the submit closes the screen without opening the result screen.
        if(userPaperAnswer==null){
            //提交返回空直接关闭页面。
            getActivity().finish();
        }else {
            long userLatestAnswerTime = TimeUtils.formatLong(userPaperAnswer.getLatestAnswerTime());
            // A latest answer time of zero or less is treated as invalid, and the submit time is
            // used in its place.
            if (userLatestAnswerTime <= 0) {
                ExpLog.w(TAG, "userLatestAnswerTime invalid. use submit time replace.");
                userLatestAnswerTime = TimeUtils.formatLong(userPaperAnswer.getSubmitTime());
            }
            // The result screen gets the session id and that time, and shows its restart button.
            // This screen then finishes.
            PeriodResultActivity.launch(getContext(),new PeriodResultConfig.Builder().setSessionId(userPaperAnswer.getSessionId())
                    .setUserLatestAnswerTime(userLatestAnswerTime).setShowRestartBtn(true).build());
            getActivity().finish();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        // Setting the flag lets a back press from now on open the exit dialog.
        mPaperPlayerLoadFinish = true;
        setLoadingIndicator(false);

        //加载成功隐藏进度框显示顶部栏。
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR", startAnswerInfo);
        EventBus.postEvent("ele.exp.core.START_TITLE_BAR_TIMER", startAnswerInfo);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR")
    private void onPaperPlayerLoadError(ProblemErrorEntry bean) {
        String errorMessage = null;
        // The message comes from the throwable when one is present, and otherwise falls back to
        // the generic unknown-error string.
        if (bean != null && bean.getThrowable() != null) {
            errorMessage = bean.getThrowable().getMessage();
        }
        if (errorMessage == null) {
            errorMessage = getString(R.string.ele_exp_data_unknown_error);
        }
        showErrorIndicator(errorMessage);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        // Before the player has loaded there are no answers to protect, so back closes the screen
        // at once. After loading, the exit dialog gets the current problem context and the player
        // config.
        if (mPaperPlayerLoadFinish) {
            ExitDialogFragment.showDialog(getChildFragmentManager(), ExpCacheManager.getInstance().getProblemContext(), mExpCoreConfig, getString(R.string.ele_exp_ped_exit_content));
        } else {
            getActivity().finish();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // The presenter is unsubscribed on every stop, and it is null only if afterCreate has not
        // run.
        if(mPresenter != null){
            mPresenter.unSubscribe();
        }
    }
}
