/*
 * Hosts a brush-practice session: a title bar fragment on top and a paper player fragment below,
 * both placed through the activity's fragment manager. After creation it binds the loading view,
 * builds a presenter from the restored container config and starts it. Starting turns the loading
 * view on and calls back into showPaperPlayerFragment with an ExpCoreConfig; the title bar is
 * added after that. Bus events then steer the rest: a player load success hides the loading view
 * and forwards the start info as ON_SHOW_TITLE_BAR. A back press opens an exit dialog or finishes,
 * depending on whether the player has loaded. A submit success opens the result screen and
 * finishes the activity.
 */
package com.nd.ele.android.exp.excos.vp.brush;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.exit.ExitDialogFragment;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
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

public class ExCourseBrushContainerFragment extends ExCosBaseFragment implements ExCourseBrushContainerContract.View {

    public static final String TAG = "ResponseContainerFragment";

    private static final String CONTAINER_CONFIG = "container_config";

    private ExCourseBrushContainerContract.Presenter mPresenter;

    @Restore(CONTAINER_CONFIG)
    private ExCourseBrushContainerConfig mContainerConfig;
    private LoadingAndTipView mViewLoadingAndTip;

    private ProblemContext mProblemContext;
    /**
     * Stays false until the player reports a load success; it decides what a back press does.
     */
    private boolean mPaperPlayerLoadFinish;
    /**
     * Kept from showPaperPlayerFragment so the exit dialog gets the same config as the player.
     */
    private ExpCoreConfig mExpCoreConfig;

    public ExCourseBrushContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ExCourseBrushContainerFragment newInstance(ExCourseBrushContainerConfig containerConfig) {
        return FragmentBuilder.create(new ExCourseBrushContainerFragment())
                .putSerializable(CONTAINER_CONFIG, containerConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_excos_fragment_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Runs the base injection before the views and presenter are set up.
        super.afterCreate(savedInstanceState);
        // Must come before initPresenter, because start calls setLoadingIndicator, which uses the
        // loading view.
        initView();
        initPresenter();
        showTitleBarFragment();
    }

    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        // Once loaded, back opens the exit dialog with the cached problem context; before that,
        // back just closes the activity.
        if (mPaperPlayerLoadFinish) {
            ExitDialogFragment.showDialog(getChildFragmentManager(), ExpCacheManager.getInstance().getProblemContext(), mExpCoreConfig);
        } else {
            getActivity().finish();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {

        mPaperPlayerLoadFinish = true;

        mProblemContext = ExpCacheManager.getInstance().getProblemContext();

        // Hides the loading view that the presenter turned on in start.
        setLoadingIndicator(false);
        //通过事件显示标题
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR", startAnswerInfo);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // With a null answer no result screen opens, but the activity still finishes.
        if (userPaperAnswer != null) {
            // The latest answer time is formatted and passed as text to the result screen with the
            // four config values.
            String commitTime = String.valueOf(DateUtils.formatLong(userPaperAnswer.getLatestAnswerTime()));
            CmpHelper.gotoBrushResult(getContext(), mContainerConfig.getSessionId(), commitTime, mContainerConfig.getCourseId(), mContainerConfig.getTagType(), mContainerConfig.getTagValue());
        }
        getActivity().finish();
    }

    @ReceiveEvents(name = "ele.exp.core.ON_FIRST_ERROR_QUESTION")
    private void onSubmitSuccess(String exId) {
        // On the first wrong question, shows a message instead of changing screens.
        this.showMessage(R.string.ele_exp_excos_add_error_set);
    }

    private void initPresenter() {
        // Takes its DataLayer from ExpDataLayerHelper rather than the injected field, and starts
        // at once, which shows loading and adds the player.
        mPresenter = new ExCourseBrushContainerPresenter(this, ExpDataLayerHelper.INSTANCE.getDataLayer(), mContainerConfig, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    private void initView() {
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
    }

    private void showTitleBarFragment() {
        // Only the session id from the container config reaches the title bar.
        ResponseTitleBarFragment fragment = ResponseTitleBarFragment.newInstance(new ResponseTitleBarConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId()).build());
        addFragment(fragment, R.id.fl_title_bar);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        this.mExpCoreConfig = expCoreConfig;
        // Called by the presenter during start, before the title bar fragment is added.
        PaperPlayerFragment fragment = PaperPlayerFragment.newInstance(expCoreConfig);
        addFragment(fragment, R.id.fl_paper_player);
    }

    private void addFragment(Fragment fragment, @IdRes int container) {
        // Uses the activity's manager, not the child manager, so both fragments are attached to
        // the activity.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace swaps out whatever the container already holds, so a repeated call leaves one
        // fragment there.
        fragmentTransaction.replace(container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the presenter's subscriptions whenever the fragment stops; the guard covers a
        // stop before initPresenter has run.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public boolean isAddedFragment() {
        // Lets the presenter check whether this fragment is still attached.
        return isAdded();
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
    public void showErrorIndicator(@StringRes int errorTxt) {
        showErrorIndicator(getString(errorTxt));
    }

    @Override
    public void showErrorIndicator(String errorTxt) {
        // The error text is shown in the tip view with a fixed error icon.
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, errorTxt);
    }
}
