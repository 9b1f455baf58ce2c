/*
 * Shows the paper player for a session with a title bar above it, and covers the player with a
 * loading view until the player reports success. afterCreate finds the loading view, then creates
 * and starts the presenter, which turns loading on and asks this view to add the player fragment,
 * and then adds the title bar fragment. The player's success event dismisses loading and forwards
 * its start info as the event that makes the title bar show itself. The presenter's subscriptions
 * are cleared in onStop, and the back-press event finishes the host activity.
 */
package com.nd.ele.android.exp.excos.vp.refer;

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

public class ExCourseReferContainerFragment extends ExCosBaseFragment implements ExCourseReferContainerContract.View {

    private boolean mPaperPlayerLoadFinish;

    private LoadingAndTipView mViewLoadingAndTip;

    private ExCourseReferContainerContract.Presenter mPresenter;

    private static final String CONTAINER_CONFIG = "container_config";

    public static final String TAG = "ResponseContainerFragment";

    @Restore(CONTAINER_CONFIG)
    private ExCourseReferContainerConfig mContainerConfig;

    private ExpCoreConfig mExpCoreConfig;

    private ProblemContext mProblemContext;

    public static ExCourseReferContainerFragment newInstance(ExCourseReferContainerConfig responseContainerConfig) {

        return FragmentBuilder.create(new ExCourseReferContainerFragment())
                .putSerializable(CONTAINER_CONFIG, responseContainerConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_excos_fragment_container;
    }

    /**
     * 1、展示loading框
     * 2、加载PaperPlayer
     * 3、加载完成显示TitleBar
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // initView must come first, because the presenter's start() at once calls
        // setLoadingIndicator, which uses mViewLoadingAndTip.
        initView();
        initPresenter();

        showTitleBarFragment();

    }

    private void showTitleBarFragment() {

        addFragment(new ExCourseReferTitleBarFragment(), R.id.fl_title_bar);
    }

    /**
     * 添加Fragment
     *
     * @param fragment    目标Fragment
     * @param containerId 容器{@link android.widget.FrameLayout}的Id
     */
    private void addFragment(Fragment fragment, @IdRes int containerId) {
        // The activity's fragment manager is used, not the child manager, and replace means a
        // second add to the same container swaps out the previous fragment.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(containerId, fragment);
        fragmentTransaction.commit();
    }

    private void initPresenter() {

        mPresenter = new ExCourseReferContainerPresenter(this,
                ExpDataLayerHelper.INSTANCE.getDataLayer(), mContainerConfig,
                SchedulerProvider.getInstance());
        mPresenter.start();
    }

    @ReceiveEvents(name = {"ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS"})
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {

        mPaperPlayerLoadFinish = true;
        // The problem context is read from the shared cache only after the player has loaded.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        setLoadingIndicator(false);
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR", startAnswerInfo);
    }

    @ReceiveEvents(name = {"ele.exp.core.ON_BACK_PRESS"})
    private void onBackPressed() {
        getActivity().finish();
    }

    private void initView() {

        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Guards the case where onStop runs before the presenter was created.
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
    public void showErrorIndicator(int messageResId) {

        // Resolves the string resource and reuses the String overload, so both paths show the same
        // error tip.
        showErrorIndicator(getString(messageResId));
    }

    @Override
    public void showErrorIndicator(String message) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, message);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {

        this.mExpCoreConfig = expCoreConfig;
        addFragment(PaperPlayerFragment.newInstance(expCoreConfig), R.id.fl_paper_player);
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }
}
