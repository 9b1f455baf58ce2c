/*
 * Fragment that hosts the paper player for a session. On creation it builds its presenter, which
 * drives it through the View methods to show the loading view, the title bar and the player in
 * their frames. Later progress comes back over the event bus. A load success hides the loading
 * view and posts ON_SHOW_TITLE_BAR. A load error shows a tip with the error message. The back
 * event posted by the host activity finishes the activity. The config arrives as a serialized
 * argument set in newInstance and is read through the Restore-annotated field.
 */
package com.nd.ele.android.exp.core.container.analyse;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.titlebar.AnalyseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

public final class StandardAnalyseContainerFragment extends BaseCoreFragment implements StandardAnalyseContainerContract.View {
    public static final String TAG = "PeriodResponseContainerFragment";

    private static final String RESPONSE_CONTAINER_CONFIG = "response_container_config";

    /**
     * Uses the same key that newInstance puts the config under in the fragment arguments.
     */
    @Restore(RESPONSE_CONTAINER_CONFIG)
    private StandardAnalyseContainerConfig mResponseContainerConfig;

    private ExpCoreConfig mExpCoreConfig;

    private StandardAnalyseContainerContract.Presenter mPresenter;

    private LoadingAndTipView mViewLoadingAndTip;

    public StandardAnalyseContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static StandardAnalyseContainerFragment newInstance(StandardAnalyseContainerConfig responseContainerConfig) {
        return FragmentBuilder
                .create(new StandardAnalyseContainerFragment())
                .putSerializable(RESPONSE_CONTAINER_CONFIG, responseContainerConfig)
                .build();
    }

    /**
     * Posted by the host activity's onKeyDown for the back key. Here it always finishes the
     * activity, whatever state the player is in.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        getActivity().finish();
    }

    /**
     * The startAnswerInfo parameter is not passed on; ON_SHOW_TITLE_BAR is posted with no payload.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        setLoadingIndicator(false);
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR");
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR")
    private void onPaperPlayerLoadError(ProblemErrorEntry problemErrorEntry) {
        // Falls back to the unknown-error string when the entry, its throwable or the throwable's
        // message is null.
        String msg = null;
        if(problemErrorEntry!=null && problemErrorEntry.getThrowable()!=null)
        {
            msg = problemErrorEntry.getThrowable().getMessage();
        }
        showErrorIndicator( msg==null ? getString(R.string.ele_exp_data_unknown_error) : msg);
    }
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run before initPresenter, because the presenter's start calls
        // setLoadingIndicator at once, and that uses mViewLoadingAndTip.
        initView();
        initPresenter();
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
    public void onStop() {
        super.onStop();
        // The null check covers a stop that comes before afterCreate has created the presenter.
        if (mPresenter!=null){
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
        // The config is kept in a field, and the player fragment is then built from it.
        this.mExpCoreConfig = expCoreConfig;
        addFragment(PaperPlayerFragment.newInstance(this.mExpCoreConfig), R.id.fl_paper_player);
    }

    @Override
    public void showTitleBarFragment() {
        addFragment(new AnalyseTitleBarFragment(), R.id.fl_title_bar);
    }

    /**
     * Uses the activity's fragment manager, not the child manager. replace removes any fragment
     * already in that frame, so a second call for the same id swaps it out. commit is
     * asynchronous, so the fragment is not yet attached when this method returns.
     */
    private void addFragment(Fragment fragment, @IdRes int containerId) {
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.replace(containerId, fragment);
        ft.commit();
    }

    private void initPresenter() {
        // The restored config must be non-null, because the presenter's start reads its session
        // id.
        mPresenter = new StandardAnalyseContainerPresenter(this, ExpDataLayerHelper.INSTANCE.getDataLayer(),
                this.mResponseContainerConfig, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    private void initView() {
        this.mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);

    }
}
