/*
 * Analysis screen that shows a loading view while a title bar fragment and a paper player fragment
 * are placed into its layout, then reacts to the player's load events. afterCreate sets up the
 * view and creates the presenter, whose start call drives the view methods below. Results arrive
 * as EventBus events: a successful load hides the loader and asks for the title bar to be shown, a
 * failed load shows an error tip, and a back-press event finishes the host activity.
 */
package com.nd.ele.android.exp.period.vp.analyse;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.titlebar.AnalyseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 分析试题容器Fragment
 */

public class PeriodAnalyseContainerFragment extends PeriodBaseFragment implements
        PeriodAnalyseContainerContract.View {
    public static final String TAG = "PeriodResponseContainerFragment";

    private static final String RESPONSE_CONTAINER_CONFIG = "response_container_config";
    private PeriodAnalyseContainerContract.Presenter mPresenter;

    private LoadingAndTipView mViewLoadingAndTip;

    @Restore(RESPONSE_CONTAINER_CONFIG)
    private PeriodAnalyseContainerConfig mResponseContainerConfig;

    private ExpCoreConfig mExpCoreConfig; //核心组件的配置

    public PeriodAnalyseContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PeriodAnalyseContainerFragment newInstance(PeriodAnalyseContainerConfig responseContainerConfig) {
        return FragmentBuilder.create(new PeriodAnalyseContainerFragment())
                .putSerializable(RESPONSE_CONTAINER_CONFIG, responseContainerConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_fragment_response_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // initView must run before initPresenter, because the presenter's start immediately calls
        // setLoadingIndicator, which dereferences mViewLoadingAndTip.
        initView();
        initPresenter();
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {
        // start reads the session id from mResponseContainerConfig right away, so a null config
        // fails here with a NullPointerException.
        mPresenter = new PeriodAnalyseContainerPresenter(this, getDataLayer(),
                mResponseContainerConfig, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing on stop ends the work the presenter tracks while the screen is hidden; the null
        // check handles a stop when no presenter was created.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void setLoadingIndicator(boolean isShowLoading) {
        if (isShowLoading){
            mViewLoadingAndTip.showLoadingView();
        }else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(int resId) {
        // The resource is resolved to text and passed to the String overload, so both paths show
        // the same error tip.
        showErrorIndicator(getString(resId));
    }

    @Override
    public void showErrorIndicator(String errorInfo) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, errorInfo);
    }

    /**
     * Called through EventBus when the activity's back key handler posts this event; it finishes
     * the whole host activity, not just this fragment.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        getActivity().finish();
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        mExpCoreConfig = expCoreConfig;
        addFragment(PaperPlayerFragment.newInstance(expCoreConfig), R.id.fl_paper_player);
    }

    @Override
    public void showTitleBarFragment() {
        addFragment(new AnalyseTitleBarFragment(), R.id.fl_title_bar);
    }

    /**
     * Uses the activity's fragment manager, so the added fragments belong to the activity. replace
     * swaps out whatever the container already holds, so a second call does not stack fragments,
     * and commit only schedules the transaction, so the fragment is attached later rather than on
     * return.
     */
    private void addFragment(Fragment fragment, @IdRes int id) {
        FragmentTransaction transaction  = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(id, fragment);
        transaction.commit();
    }

    /**
     * The StartAnswerInfo payload is not read; only the arrival of the event matters.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        // 试卷加载成功，隐藏加载组件
        setLoadingIndicator(false);
        // 显示核心组件标题栏
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR");
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR")
    private void onPaperPlayerLoadError(ProblemErrorEntry errorEntry) {
        // Example: a throwable whose message is "timeout" shows "timeout", while a null entry, a
        // null throwable or a null message all fall back to the generic unknown-error string.
        String errorMsg = null;
        if (errorEntry != null && errorEntry.getThrowable() != null) {
            errorMsg = errorEntry.getThrowable().getMessage();
        }
        if (errorMsg == null) errorMsg = getString(R.string.ele_exp_data_unknown_error);
        showErrorIndicator(errorMsg);
    }

}
