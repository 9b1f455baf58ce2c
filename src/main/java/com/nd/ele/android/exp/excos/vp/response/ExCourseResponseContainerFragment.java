/*
 * Holds the paper player and its title bar for one response session and reacts to bus events from
 * them. afterCreate finds the loading view and builds the presenter, which turns loading on and
 * asks for the player fragment; then it adds the title bar for the config's session. Bus events
 * drive the rest. Player load success hides the loading view and signals the title bar. A back
 * press submits once loading has finished and closes the screen before that. Submit success opens
 * the result page and finishes the activity.
 */
package com.nd.ele.android.exp.excos.vp.response;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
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
import com.nd.ele.android.exp.excos.R;
import com.nd.ele.android.exp.excos.common.helper.CmpHelper;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

public class ExCourseResponseContainerFragment extends ExCosBaseFragment implements ExCourseResponseContainerContract.View {

    public static final String TAG = "ResponseContainerFragment";
    private static final String CONTAINER_CONFIG = "container_config";
    @Restore(CONTAINER_CONFIG)
    private ExCourseResponseContainerConfig mContainerConfig;
    private LoadingAndTipView mViewLoadingAndTip;
    private ProblemContext mProblemContext;
    /**
     * Set only by onPaperPlayerLoadSuccess and never reset; decides whether back submits or exits.
     */
    private boolean mPaperPlayerLoadFinish;
    private ExpCoreConfig mExpCoreConfig;
    private ExCourseResponseContainerContract.Presenter mPresenter;

    public ExCourseResponseContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * initView must run before initPresenter, because the presenter's start calls
     * setLoadingIndicator, which uses mViewLoadingAndTip.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        initPresenter();
        showTitleBarFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_excos_fragment_container;
    }

    /**
     * A new presenter is built on each afterCreate. onStop only clears its subscriptions and keeps
     * the presenter.
     */
    private void initPresenter() {
        mPresenter = new ExCourseResponseContainerPresenter(this, ExpDataLayerHelper.INSTANCE.getDataLayer(), mContainerConfig, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    /**
     * Only the session id is passed here; onPaperPlayerLoadSuccess later posts ON_SHOW_TITLE_BAR
     * with the start answer info.
     */
    private void showTitleBarFragment() {
        ResponseTitleBarFragment responseTitleBarFragment = ResponseTitleBarFragment.newInstance(new ResponseTitleBarConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .build());
        addFragment(responseTitleBarFragment, R.id.fl_title_bar);
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    /**
     * Uses the activity's fragment manager rather than a child manager. replace swaps out whatever
     * already sits in that container. commit is asynchronous, so the fragment isn't attached yet
     * when this returns.
     */
    private void addFragment(Fragment fragment, @IdRes int containerViewId) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerViewId, fragment);
        fragmentTransaction.commit();
    }

    public static ExCourseResponseContainerFragment newInstance(ExCourseResponseContainerConfig containerConfig) {
        return FragmentBuilder.create(new ExCourseResponseContainerFragment())
                .putSerializable(CONTAINER_CONFIG, containerConfig)
                .build();
    }

    /**
     * Called by the presenter's start; keeps the player config and places the player in
     * fl_paper_player.
     */
    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        mExpCoreConfig = expCoreConfig;
        addFragment(PaperPlayerFragment.newInstance(mExpCoreConfig), R.id.fl_paper_player);
    }

    /**
     * Receives the event posted by the activity's back key. Before the player has loaded, the
     * activity closes at once. After that a manual submit is requested, and the screen closes in
     * onSubmitSuccess.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        if (mPaperPlayerLoadFinish) {
            ExpExtraEventProvider.postManualSubmit();
        } else {
            // PaperPlayer试卷加载成功前点击返回键时，不拦截返回事件
            getActivity().finish();
        }
    }


    /**
     * Marks loading finished so back now submits, takes the problem context from the cache
     * manager, hides the loading view and forwards the start info to the title bar.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        mPaperPlayerLoadFinish = true;
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        setLoadingIndicator(false);
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR", startAnswerInfo);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // With a null answer no result page opens, but the activity still finishes.
        if (userPaperAnswer != null) {
            // 提交成功:用户提交的最晚答题时间
            String submitDate = String.valueOf(DateUtils.formatLong(userPaperAnswer.getLatestAnswerTime()));
            // The result page gets the config's session id and course id plus the formatted latest
            // answer time.
            CmpHelper.gotoResponseResult(getContext(), mContainerConfig.getSessionId(), submitDate,mContainerConfig.getCourseId());
        }
        getActivity().finish();
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    /**
     * Clears the presenter's subscriptions on stop; the null check covers a stop before
     * initPresenter has run.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * Switches the shared loading/tip view: true shows loading, false dismisses it.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    /**
     * Resolves the string resource and reuses the String overload, so both show the same error
     * icon.
     */
    @Override
    public void showErrorIndicator(int res) {
        showErrorIndicator(getString(res));
    }

    @Override
    public void showErrorIndicator(String message) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, message);
    }
}
