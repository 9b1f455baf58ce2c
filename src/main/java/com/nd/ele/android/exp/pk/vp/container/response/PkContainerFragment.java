/*
 * Drives the PK answering screen. On create it shows an exit title bar and starts
 * PkContainerPresenter, which calls back through the View methods to show the paper player, the PK
 * title bar and the ready-go dialog. Bus events then move the session forward: paper player
 * loaded, submit succeeded, remote timer failed and back pressed. mPaperPlayerLoadFinish is the
 * shared state that decides whether back submits or leaves. After a successful submit the fragment
 * opens a result page and finishes the activity.
 */
package com.nd.ele.android.exp.pk.vp.container.response;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.vp.container.ready.PkReadyGoDialogFragment;
import com.nd.ele.android.exp.pk.vp.container.title.PkExitTitleBarFragment;
import com.nd.ele.android.exp.pk.vp.container.title.PkTitleBarConfig;
import com.nd.ele.android.exp.pk.vp.container.title.PkTitleBarFragment;
import com.nd.ele.android.exp.pk.vp.result.answer.PkAnswerResultActivity;
import com.nd.ele.android.exp.pk.vp.result.answer.PkAnswerResultConfig;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

public class PkContainerFragment extends BaseCoreFragment implements PkContainerContract.View {

    public static final String TAG = "PkContainerFragment";

    private PkContainerContract.Presenter mPresenter;

    /**
     * Same key that newInstance writes the config under.
     */
    @Restore(value = "pk_container_config")
    private PkContainerConfig mPkContainerConfig;

    /**
     * Set in afterCreate. setLoadingIndicator and showErrorIndicator dereference it, so they rely
     * on afterCreate having run first.
     */
    private LoadingAndTipView mViewLoadingAndTip;
    /**
     * 试卷播放器是否加载完成
     */
    private boolean mPaperPlayerLoadFinish;

    public PkContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Uses replace on the activity's fragment manager, so whatever sits in the container is
     * swapped out. This is how the PK title bar takes the exit bar's place in fl_title_bar.
     */
    private void addFragment(Fragment fragment, @IdRes int containerViewId) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(containerViewId, fragment);
        transaction.commit();
    }

    private void initPresenter() {
        // The presenter gets this view, the shared data layer, the restored config and the
        // scheduler provider. start begins its work, which later calls back into the View methods
        // below.
        mPresenter = new PkContainerPresenter(this, ExpDataLayerHelper.INSTANCE.getDataLayer(), mPkContainerConfig, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    public static PkContainerFragment newInstance(PkContainerConfig pkContainerParam) {

        // Stores the config under "pk_container_config", the key the @Restore field on
        // mPkContainerConfig names.
        return FragmentBuilder.create(new PkContainerFragment())
                .putSerializable("pk_container_config", pkContainerParam)
                .build();
    }

    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        // Before the player has loaded, back just finishes the activity. After loading, back posts
        // a manual submit and does not finish here; ON_SUBMIT_SUCCESS finishes it later.
        if (mPaperPlayerLoadFinish) {
            ExpExtraEventProvider.postManualSubmit();
        } else {
            getActivity().finish();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadFinish(StartAnswerInfo param) {
        // Set before anything else, so any back press from this point submits instead of leaving.
        mPaperPlayerLoadFinish = true;
        setLoadingIndicator(false);
        mPresenter.showTitleBarAndReadyGo(param);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // The time starts at 0, so a null answer sends "0". If the latest answer time formats to 0
        // or less, the submit time is used instead: a latest time of 0 with a submit time of 1500
        // gives "1500".
        long userLatestAnswerTime = 0L;
        if (userPaperAnswer != null) {
            userLatestAnswerTime = TimeUtils.formatLong(userPaperAnswer.getLatestAnswerTime());
            if (userLatestAnswerTime <= 0) {
                ExpLog.w(TAG, "userLatestAnswerTime <= 0 invalid.use submit time replace.");
                userLatestAnswerTime = TimeUtils.formatLong(userPaperAnswer.getSubmitTime());
            }
        }
        //PK跳转到结果页
        if (mPkContainerConfig.isPkChallenge()) {
            // A challenge goes to the PK result page keyed by the presenter's record id. Practice
            // opens PkAnswerResultActivity with the answer id, rival name and first-answer flag.
            PkGoPageHelper.goPagePkResult(getContext(), mPresenter.getPkRecordId(), String.valueOf(userLatestAnswerTime));
        } else {
            //练习跳转到结果页
            PkAnswerResultActivity.launch(getContext(),
                    new PkAnswerResultConfig.Builder()
                            .setPkAnswerId(mPresenter.getPkAnswerId())
                            .setUserLatestAnswerTime(String.valueOf(userLatestAnswerTime))
                            .setName(mPkContainerConfig.getName())
                            .setFirstAnswer(mPkContainerConfig.isFirstAnswer())
                            .build());
        }
        // The container is finished after the result page is launched, so it is not left behind
        // it.
        getActivity().finish();
    }

    private void showCommonTitleBarFragment() {
        // Shown first on create and again after a timer failure, so the user always has the exit
        // title bar to leave with.
        PkExitTitleBarFragment fragment = new PkExitTitleBarFragment();
        addFragment(fragment, R.id.fl_title_bar);
    }

    @ReceiveEvents(name = "ele.exp.core.START_REMOTE_TIMER_FAIL")
    private void startRemoteTimerFail(Throwable throwable) {
        // A null throwable falls back to the generic unknown-error text. Otherwise the exception
        // message is shown in the tip view.
        showCommonTitleBarFragment();
        showErrorIndicator(throwable == null ? getString(R.string.ele_exp_data_unknown_error) : throwable.getMessage());
    }

    //**********************************************************************************************************************
    //LifeCircle
    //**********************************************************************************************************************
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        showCommonTitleBarFragment();
        initPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_container;
    }

    //**********************************************************************************************************************
    //override super
    //**********************************************************************************************************************

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls ServerTimeUtils.onDestroy together with this fragment's own destruction.
        ServerTimeUtils.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Guarded because mPresenter is only assigned in afterCreate.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    //**********************************************************************************************************************
    //Implement Interface、Abstract
    //**********************************************************************************************************************

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLoadingIndicator(boolean active) {

        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(@StringRes int stringRes) {
        // Resolves the resource, then shows it through the String overload, so both overloads show
        // the same error tip view.
        showErrorIndicator(getString(stringRes));
    }

    @Override
    public void showErrorIndicator(String message) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, message);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showPaperPlayerFragment(ExpCoreConfig paperConfig) {
        // The player goes into fl_paper_player. When it finishes loading, it reports back through
        // ON_PAPER_PLAYER_LOAD_SUCCESS.
        PaperPlayerFragment paperPlayerFragment = PaperPlayerFragment.newInstance(paperConfig);
        addFragment(paperPlayerFragment, R.id.fl_paper_player);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showPkTitleBarFragment(PkTitleBarConfig pkTitleBarConfig) {
        // Replaces the exit title bar that occupies fl_title_bar.
        PkTitleBarFragment titleFragment = PkTitleBarFragment.newInstance(pkTitleBarConfig);
        addFragment(titleFragment, R.id.fl_title_bar);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showReadyGoDialog(final String userPaperAnswerId) {
        //PK显示准备动画
        if (mPkContainerConfig.isPkChallenge()) {
            // Only PK challenges show the ready-go dialog; in practice mode this method does
            // nothing. The dialog is shown through DialogUtils with a fixed tag and built with the
            // given answer id.
            DialogUtils.safeShowDialogFragment(getFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public DialogFragment build() {
                    return PkReadyGoDialogFragment.newInstance(userPaperAnswerId);
                }
            }, "PkReadyGoDialogFragment");
        }
    }
}
