/*
 * Shows the analysis screen: a title-bar fragment on top, a paper-player fragment below, and a
 * loading/tip view while the player loads. The presenter, started in afterCreate, turns loading on
 * and asks this view to add the player fragment. When ON_PAPER_PLAYER_LOAD_SUCCESS arrives,
 * loading is hidden and the answer info is reposted as ON_SHOW_TITLE_BAR. Back presses arrive from
 * the activity as an event and finish it, and onStop clears the presenter's subscriptions.
 */
package com.nd.ele.android.exp.excos.vp.analyse;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.excos.R;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 容器Fragment
 */
public class ExCourseAnalyseContainerFragment extends ExCosBaseFragment implements ExCourseAnalyseContainerContract.View {

    public static final String TAG = "ResponseContainerFragment";

    /**
     * The argument key must match what newInstance stores so that the restored field reads the
     * config put there.
     */
    private final static String CONTAINER_CONFIG = "container_config";

    @Restore(CONTAINER_CONFIG)
    private ExCourseAnalyseContainerConfig mContainerConfig;

    private LoadingAndTipView mViewLoadingAndTip;

    private ProblemContext mProblemContext;

    private boolean mPaperPlayerLoadFinish;

    private ExCourseAnalyseContainerContract.Presenter mPresenter;

    private ExpCoreConfig mExpCoreConfig;

    /**
     * Stores the config in the fragment arguments under CONTAINER_CONFIG, where the restored field
     * picks it up.
     */
    public static ExCourseAnalyseContainerFragment newInstance(ExCourseAnalyseContainerConfig config) {
        return FragmentBuilder.create(new ExCourseAnalyseContainerFragment())
                .putSerializable(CONTAINER_CONFIG, config).build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // initView must run before initPresenter, because the presenter's start calls
        // setLoadingIndicator, which uses mViewLoadingAndTip.
        initView();
        initPresenter();

        // The title bar is added after the player has been requested. Its data arrives later
        // through the ON_SHOW_TITLE_BAR event.
        showTitleBarFragment();
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {
        // Uses the DataLayer held by ExpDataLayerHelper, the shared scheduler provider, and the
        // config restored from the arguments.
        mPresenter = new ExCourseAnalyseContainerPresenter(this, ExpDataLayerHelper.INSTANCE.getDataLayer(),
                mContainerConfig, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    private void showTitleBarFragment() {
        addFragment(new ExCourseAnalyseTitleBarFragment(), R.id.fl_title_bar);
    }

    /*****************************************************************************/
    /**                             事件订阅                                      **/
    /*****************************************************************************/

    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        // Finishes the host activity. This is where the back key ends up, because the activity
        // swallows it and posts this event.
        getActivity().finish();
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        // Marks the player load as done and reads the current ProblemContext from the
        // ExpCacheManager singleton.
        mPaperPlayerLoadFinish = true;//试卷播放器加载数据完毕。
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        // Ends the loading view that the presenter's start turned on.
        setLoadingIndicator(false);
        // Passes the answer info on to any listeners of ON_SHOW_TITLE_BAR.
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR", startAnswerInfo);
    }

    /*****************************************************************************/
    /**                             Override                                     **/
    /*****************************************************************************/

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_excos_fragment_container;
    }

    @Override
    public void onStop() {
        super.onStop();
        // mPresenter is still null if the fragment stops before afterCreate has run.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }


    /*****************************************************************************/
    /**                             Contract接口实现                              **/
    /*****************************************************************************/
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
        // Resolves the string resource and delegates, so both overloads show the same error tip.
        showErrorIndicator(getString(resId));
    }

    @Override
    public void showErrorIndicator(String errorMsg) {
        // Shows the message in the tip view with the core error icon.
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, errorMsg);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        // Keeps the config that the player fragment was built from.
        mExpCoreConfig = expCoreConfig;
        addFragment(PaperPlayerFragment.newInstance(expCoreConfig), R.id.fl_paper_player);
    }

    @Override
    public boolean isAddedFragment() {
        // True only while the fragment is attached to its activity.
        return isAdded();
    }

    /*****************************************************************************/
    /**                             others                                       **/
    /*****************************************************************************/

    private void addFragment(Fragment fragment, @IdRes int fragmentId) {
        // Uses the activity's fragment manager, so the child goes into the activity's view with
        // that container id. Because it uses replace, a second call for the same container swaps
        // the old fragment out, and commit applies the change asynchronously.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(fragmentId, fragment);
        ft.commit();
    }
}
