/*
 * Fragment that hosts an answering session. On creation it adds the session's title bar, and its
 * presenter drives the loading view and the paper player through the View methods. Bus events
 * steer the rest. A load success marks the paper as loaded, keeps the cached ProblemContext, hides
 * the loading view, shows the title bar and may start its timer. Back finishes the activity before
 * that point; after it, back posts a submit or an exit. A submit success may open the configured
 * result page and then finishes the activity. The load flag is the state that decides what back
 * does.
 */
package com.nd.ele.android.exp.core.container.response;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public final class StandardResponseContainerFragment extends BaseCoreFragment implements StandardResponseContainerContract.View {
    private static final String CONTAINER_CONFIG = "container_config";
    public static final String TAG = "ResponseContainerFragment";

    @Restore(CONTAINER_CONFIG)
    private StandardResponseContainerConfig mContainerConfig;

    private ExpCoreConfig mExpCoreConfig;
    private StandardResponseContainerContract.Presenter mPresenter;

    private LoadingAndTipView mViewLoadingAndTip;
    /**
     * Stays false until ON_PAPER_PLAYER_LOAD_SUCCESS arrives and is never set back to false
     * afterwards.
     */
    private boolean mPaperPlayerLoadFinish;

    private ProblemContext mProblemContext;

    public StandardResponseContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static StandardResponseContainerFragment newInstance(StandardResponseContainerConfig responseContainerConfig) {
        return FragmentBuilder
                .create(new StandardResponseContainerFragment())
                .putSerializable(CONTAINER_CONFIG, responseContainerConfig)
                .build();
    }

    /**
     * Before the player has loaded, back simply closes the screen. Afterwards it is handed to the
     * extra event provider as a manual submit or an exit, depending on the config, and the
     * activity is not finished here.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        if (mPaperPlayerLoadFinish) {
            if (mContainerConfig.isBackIsSubmit()) {
                ExpExtraEventProvider.postManualSubmit();
            } else {
                ExpExtraEventProvider.postExit();
            }
        } else {
            getActivity().finish();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        mPaperPlayerLoadFinish = true;
        // Keep the answering ProblemContext held by the cache manager
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        setLoadingIndicator(false);
        // Both posts pass startAnswerInfo on to their receivers. The timer is started only when
        // the config asks for it.
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR", startAnswerInfo);
        if (mContainerConfig.isTitleShowTimer()) {
            EventBus.postEvent("ele.exp.core.START_TITLE_BAR_TIMER", startAnswerInfo);
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // The result page is opened only when an answer object arrives and resultCmp is not empty;
        // otherwise the activity just finishes.
        String resultCmp = mContainerConfig.getResultCmp();
        if (userPaperAnswer != null && !TextUtils.isEmpty(resultCmp)) {
            // For example, a resultCmp ending in ?id=1 becomes ?id=1&latest_answer_time= followed
            // by the string that getFinialLatestAnswerTimeStr returns for the answer.
            String jumpUrl = resultCmp +
                    String.format("&latest_answer_time=%1$s",
                            UserPaperAnswer.getFinialLatestAnswerTimeStr(userPaperAnswer));
            AppFactory.instance().goPage(getContext(), jumpUrl);
        }
        // Runs in every case, after goPage has been asked to open the result page when there is
        // one.
        getActivity().finish();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView runs first so that the loading view is set before the presenter's start makes
        // any View call. The title bar is added after the presenter has started.
        initView();
        initPresenter();
        showTitleBarFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_container;
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A static call, so it is not tied to this fragment instance. It runs on every destroy of
        // this fragment.
        ServerTimeUtils.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers a stop that comes before afterCreate has built the presenter.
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
    public void showErrorIndicator(int resId) {
        showErrorIndicator(getString(resId));
    }

    @Override
    public void showErrorIndicator(String errorMsg) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, errorMsg);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        this.mExpCoreConfig = expCoreConfig;
        addFragment(PaperPlayerFragment.newInstance(this.mExpCoreConfig), R.id.fl_paper_player);
    }

    /**
     * Uses the activity's fragment manager. replace drops any fragment already in the frame, and
     * commit is applied asynchronously.
     */
    private void addFragment(Fragment fragment, @IdRes int containerId) {
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.replace(containerId, fragment);
        ft.commit();
    }

    private void initPresenter() {
        // The restored container config is passed on unchanged; the back, load and submit handlers
        // above also read it, so it must not be null.
        mPresenter = new StandardResponseContainerPresenter(this, ExpDataLayerHelper.INSTANCE.getDataLayer(),
                this.mContainerConfig, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    private void initView() {
        this.mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    /**
     * The title bar config holds only the session id. Showing the title bar and starting its timer
     * come later, through bus events posted after the player loads.
     */
    private void showTitleBarFragment() {
        addFragment(ResponseTitleBarFragment.newInstance(new ResponseTitleBarConfig.Builder()
                .setSessionId(this.mContainerConfig.getSessionId()).build()), R.id.fl_title_bar);
    }
}
