/*
 * Series answering screen that shows a title bar and a paper player and reacts to bus events from
 * them. afterCreate finds the loading view and then starts the presenter, which shows the loading
 * indicator and requests the player through showPaperPlayerFragment; the title bar is added after
 * that. mPaperPlayerLoadFinish is set by the player load-success event and decides what the back
 * event does: before loading it finishes the activity, after loading it posts a manual submit. A
 * submit-success event finishes the activity, and a question-mark event posts a submit without
 * confirmation unless its status is 2.
 */
package com.nd.ele.android.exp.eva.vp.series;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.eva.R;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 连续答题容器入口Fragment
 */

public class EvaSeriesContainerFragment extends EvaBaseFragment implements EvaSeriesContainerContract.View {

    public static final String TAG = "ResponseContainerFragment";

    private static final String CONTAINER_CONFIG = "container_config";

    /**
     * Filled from the arguments set by newInstance; it must be non-null because initPresenter and
     * showTitleBarFragment read it.
     */
    @Restore(CONTAINER_CONFIG)
    private EvaSeriesContainerConfig mContainerConfig;

    private ExpCoreConfig mExpCoreConfig;

    private LoadingAndTipView mViewLoadingAndTip;

    private  EvaSeriesContainerContract.Presenter mPresenter;

    /**
     * paperPlayer是否加载完毕的标记
     */
    private boolean mPaperPlayerLoadFinish;
    
    private ProblemContext mProblemContext;


    public static EvaSeriesContainerFragment newInstance(EvaSeriesContainerConfig configuration) {
        return FragmentBuilder.create(new EvaSeriesContainerFragment())
                .putSerializable(CONTAINER_CONFIG, configuration)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_eva_fragment_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // initView must run first, since the presenter's start calls setLoadingIndicator, which
        // uses mViewLoadingAndTip.
        initView();
        initPresenter();
        showTitleBarFragment();
    }

    private void initPresenter() {
        mPresenter = new EvaSeriesContainerPresenter(
                this,
                    ExpDataLayerHelper.INSTANCE.getDataLayer(),
                mContainerConfig,
                SchedulerProvider.getInstance());

        // Synchronously shows the loading view and adds the paper player fragment.
        mPresenter.start();
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView)findView(R.id.view_loading_and_tip);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Clears the presenter's subscriptions when the fragment stops; the child fragments
            // stay in place.
            mPresenter.unSubscribe();
        }
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void setLoadingIndicator(boolean show) {
        if (show) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(int msgId) {
        // Resolves the string resource and shows it with the error icon.
        showErrorIndicator(getString(msgId));
    }

    @Override
    public void showErrorIndicator(String msg) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, msg);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        mExpCoreConfig = expCoreConfig;
        // Replaces whatever is in fl_paper_player, so a repeated call swaps out the previous
        // player.
        addFragment(PaperPlayerFragment.newInstance(expCoreConfig), R.id.fl_paper_player);
    }

    private void addFragment(Fragment fragment, @IdRes int id) {
        // Uses the hosting activity's support fragment manager, so the fragment must be attached
        // when this runs; the replace is committed right away.
        FragmentTransaction transaction =
                getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(id, fragment);
        transaction.commit();
    }

    /**
     * 返回键按下事件
     */
    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        //是否手动提交
        if (mPaperPlayerLoadFinish) {
            // Once the player has loaded, back asks it to submit instead of closing the screen.
            ExpExtraEventProvider.postManualSubmit();
        } else {
            // Before the player finishes loading, back simply closes the activity.
            getActivity().finish();
        }

    }

    /**
     * paperPlayer加载成功
     * @param startAnswerInfo
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        // From here on, the back event triggers a manual submit.
        mPaperPlayerLoadFinish = true;
        //获取数据

        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        // Hides the loading view that the presenter's start showed, then forwards the start info
        // so the title bar can show itself.
        setLoadingIndicator(false);
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR",startAnswerInfo);
    }
    
    private void showTitleBarFragment() {

        ResponseTitleBarFragment responseTitleBarFragment = ResponseTitleBarFragment
                .newInstance(
                        new ResponseTitleBarConfig
                                .Builder()
                                .setSessionId(mContainerConfig.getSessionId())
                                .setAnswerCardEnable(false)
                                .build()
                );

        // Added after the presenter has already requested the player, into its own container.
        addFragment(responseTitleBarFragment, R.id.fl_title_bar);
    }

    /**
     * 题目标记事件，状态不为2时直接提交，不弹确认框
     * @param questionMarkInfo
     */
    @ReceiveEvents(name = "ele.exp.core.ON_QUESTION_MARK")
    private void onQuestionMark(QuestionMarkInfo questionMarkInfo) {
        // A null payload is logged and ignored.
        if(questionMarkInfo == null){
            ExpLog.e("ResponseContainerFragment#onQuestionMark()", "questionMarkInfo is null");
            return;
        }
        if (questionMarkInfo.getStatus() != 2) {
            ExpExtraEventProvider.postNoConfirmSubmit();
        }
    }
    
    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // Ends the screen after any submit success, regardless of the answer payload.
        getActivity().finish();
    }

}
