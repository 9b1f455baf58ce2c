/*
 * Drives the answering screen for one in-class test session. On creation it binds the loading
 * view, starts a presenter that shows loading and asks this view to place the paper player, and
 * then places the title bar. After that it reacts to bus events: player load success hides loading
 * and posts the start info, back and last-quiz dragging lead toward a no-confirm submission, and
 * submit success opens the result dialog. Two flags carry state between these events: whether the
 * player has loaded, and whether the no-confirm dialog was shown.
 */
package com.nd.ele.android.exp.wq.response;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.FragmentUtils;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.submit.NoConfirmSubmitDialogFragment;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.result.WqResultConfig;
import com.nd.ele.android.exp.wq.result.WqResultDialogFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

/**
 * 随堂测做答容器页
 */
public class WqResponseContainerFragment extends BaseWqFragment implements WqResponseContainerContract.View {

    public static final String TAG = "ResponseContainerFragment";

    private static final String RESPONSE_CONTAINER_CONFIG = "response_container_config";
    /**
     * 加载与提示视图
     */
    private LoadingAndTipView mViewLoadingAndTip;
    /**
     * 容器配置信息
     */
    @Restore(RESPONSE_CONTAINER_CONFIG)
    private WqResponseContainerConfig mResponseContainerConfig;
    /**
     * 课件包播放配置信息实体类
     */
    private ExpCoreConfig mExpCoreConfig;
    /**
     * 课件包播放器界面是否加载完成
     */
    private boolean mPaperPlayerLoadFinish;
    /**
     * 是否放弃确认交卷
     */
    private boolean mIsNoConfirmSubmit;
    /**
     * 问题作用的上下文环境
     */
    private ProblemContext mProblemContext;
    /**
     * presenter
     */
    private WqResponseContainerContract.Presenter mPresenter;

    /**
     * 获取一个fragment实例
     *
     * @param responseContainerConfig 容器配置信息
     * @return fragment 实例
     */
    public static WqResponseContainerFragment newInstance(WqResponseContainerConfig responseContainerConfig) {
        return FragmentBuilder.create(new WqResponseContainerFragment())
                .putSerializable(RESPONSE_CONTAINER_CONFIG, responseContainerConfig)
                .build();
    }

    /**
     * Uses the activity's fragment manager with replace, so a second call for the same container
     * swaps out the fragment already there instead of stacking another.
     */
    private void addFragment(Fragment fragment, @IdRes int containerResId) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(containerResId, fragment);
        transaction.commit();
    }

    /**
     * The presenter keeps this fragment as its view and the container config as its session
     * source. Its start() runs synchronously within this call.
     */
    private void initPresenter() {
        mPresenter = new WqResponseContainerPresenter(this, getDataLayer(), mResponseContainerConfig,
                SchedulerProvider.getInstance());
        mPresenter.start();
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    /**
     * 收到按钮返回的消息(ele.exp.core.ON_BACK_PRESS)
     */
    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        // Before the player reports load success, back simply closes the screen. Afterwards it
        // starts the no-confirm submission flow instead of leaving.
        if (mPaperPlayerLoadFinish) {
            // 课件包界面已经加载完成
            ExpExtraEventProvider.postNoConfirmSubmit();
        } else {
            // 课件加载界面未加载完成，用户处于加载界面，直接关闭页面
            getActivity().finish();
        }
    }

    /**
     * 监听最后一题正在拖动的消息(ele.exp.core.ON_LAST_QUIZ_DRAGGING)
     */
    @ReceiveEvents(name = "ele.exp.core.ON_LAST_QUIZ_DRAGGING")
    private void onLastQuizDragging() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        // If the auto-submit dialog is already showing, no second submit dialog is stacked over it
        // and the flag stays unchanged.
        if (FragmentUtils.isVisible(fragmentManager, "AutoSubmitDialogFragment")) {
            // 自动交卷弹框处于可见状态
            ExpLog.e(TAG, "AutoSubmitDialogFragment is visible");
            return;
        }
        NoConfirmSubmitDialogFragment.showDialog(fragmentManager, mProblemContext, mExpCoreConfig);
        // Remembered so that the result dialog shown on submit success opens full screen.
        mIsNoConfirmSubmit = true;
    }

    /**
     * 课件包播放器加载成功消息(ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS)
     *
     * @param startAnswerInfo 开始做答信息
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        mPaperPlayerLoadFinish = true;
        // The problem context is read from the cache only here, so it stays null until this event
        // arrives. The no-confirm dialog later receives this value.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        // Pairs with the setLoadingIndicator(true) issued by the presenter's start().
        setLoadingIndicator(false);

        // 显示容器標題欄
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR", startAnswerInfo);
    }

    /**
     * 收到交卷成功的消息(ele.exp.core.ON_SUBMIT_SUCCESS)
     *
     * @param userPaperAnswer 用户试卷详情
     */
    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // 显示提交结果
        WqResultConfig wqResultConfig = new WqResultConfig.Builder()
                .setUserExamSessionId(mResponseContainerConfig.getSessionId())
                .setUserLatestAnswerTime(userPaperAnswer.getLatestAnswerTime())
                .setPaperId(userPaperAnswer.getPaperId())
                .setFullScreen(mIsNoConfirmSubmit)
                .setResponseType(mResponseContainerConfig.getResponseType())
                .build();
        // Shown through the child fragment manager, unlike the player and title bar, which go
        // through the activity's manager.
        WqResultDialogFragment.showDialog(getChildFragmentManager(), wqResultConfig);
        // Reset so that a later submission that skips the no-confirm dialog gets a result that is
        // not full screen.
        mIsNoConfirmSubmit = false;
    }

    /**
     * 显示容器標題欄Fragment
     */
    private void showTitleBarFragment() {
        // 显示容器标题栏
        ResponseTitleBarConfig responseTitleBarConfig = new ResponseTitleBarConfig.Builder()
                .setSessionId(mResponseContainerConfig.getSessionId())
                .build();
        // Only the session id is passed here. StartAnswerInfo is posted separately on the bus once
        // the player loads.
        ResponseTitleBarFragment fragment = ResponseTitleBarFragment.newInstance(responseTitleBarConfig);
        addFragment(fragment, R.id.fl_title_bar);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: initView binds the loading view that initPresenter uses at once through
        // setLoadingIndicator(true), so swapping them would dereference a null view.
        super.afterCreate(savedInstanceState);
        initView();
        initPresenter();
        showTitleBarFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_response_container;
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放服务器时间相关资源
        ServerTimeUtils.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The presenter is created in afterCreate, so the null check covers a stop that happens
        // before that has run. Clearing here drops the presenter's subscriptions whenever the
        // screen stops.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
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
    public void showErrorIndicator(final int resId) {
        // Resolves the resource to text and shares the single tip-view path with the string
        // overload.
        showErrorIndicator(getString(resId));
    }

    @Override
    public void showErrorIndicator(final String errorMessage) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, errorMessage);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        // Kept for the no-confirm submit dialog opened on last-quiz dragging.
        mExpCoreConfig = expCoreConfig;

        // 显示课件播放器
        PaperPlayerFragment fragment = PaperPlayerFragment.newInstance(expCoreConfig);
        addFragment(fragment, R.id.fl_paper_player);
    }
}
