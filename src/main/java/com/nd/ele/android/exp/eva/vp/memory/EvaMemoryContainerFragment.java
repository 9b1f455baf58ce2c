/*
 * Fragment that runs a memory-mode practice screen. In afterCreate it completes base-class
 * injection, finds the loading view, creates a presenter that shows loading and asks this view to
 * place a PaperPlayerFragment, and then places a title bar with the answer card disabled. After
 * that it reacts to event-bus events. A paper load success hides loading and posts
 * ON_SHOW_TITLE_BAR. A submit success finishes the activity. A back press submits or finishes,
 * depending on mPaperPlayerLoadFinish, the flag these handlers share.
 */
package com.nd.ele.android.exp.eva.vp.memory;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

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
import com.nd.ele.android.exp.eva.R;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

public class EvaMemoryContainerFragment extends EvaBaseFragment implements EvaMemoryContainerContract.View {

    public static final String TAG = "ResponseContainerFragment";

    private static final String CONTAINER_CONFIG = "container_config";


    /**
     * Created in initPresenter during afterCreate; onStop unsubscribes it.
     */
    private EvaMemoryContainerContract.Presenter mPresenter;

    private LoadingAndTipView mViewLoadingAndTip;

    /**
     * Filled from the fragment arguments under the key newInstance writes. It must be non-null by
     * afterCreate, because both the presenter and showTitleBarFragment call its getters.
     */
    @Restore(CONTAINER_CONFIG)
    private EvaMemoryContainerConfig mContainerConfig;
    /**
     * False until ON_PAPER_PLAYER_LOAD_SUCCESS arrives; onBackPressed reads it to choose between
     * submitting and leaving.
     */
    private boolean mPaperPlayerLoadFinish;

    private ExpCoreConfig mExpCoreConfig;
    private ProblemContext mProblemContext;

    public EvaMemoryContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Uses the activity's fragment manager, so the added fragments sit in the activity's
     * containers. replace drops any fragment already in viewId, and commit schedules the change
     * rather than applying it at once.
     */
    private void addFragment(Fragment fragment, @IdRes int viewId) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(viewId, fragment);
        fragmentTransaction.commit();
    }


    /**
     * 初始化MVP
     */
    private void initPresenter() {
        // The presenter's DataLayer comes from ExpDataLayerHelper, not from the injected
        // mDataLayer. start is called right away and immediately calls back into
        // setLoadingIndicator and showPaperPlayerFragment.
        mPresenter = new EvaMemoryContainerPresenter(
                this,
                ExpDataLayerHelper.INSTANCE.getDataLayer(),
                mContainerConfig,
                SchedulerProvider.getInstance()
        );
        mPresenter.start();
    }

    private void initView() {
        // Must run before initPresenter, since the presenter's start uses this view through
        // setLoadingIndicator.
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }


    /**
     * 实例化{@link EvaMemoryContainerFragment}
     * @param responseContainerConfig Container配置
     * @return {@link EvaMemoryContainerFragment}
     */
    public static EvaMemoryContainerFragment newInstance(EvaMemoryContainerConfig responseContainerConfig) {
        // Stores the config as a serializable argument under CONTAINER_CONFIG, the key
        // mContainerConfig is restored from.
        return FragmentBuilder.create(new EvaMemoryContainerFragment())
                .putSerializable(CONTAINER_CONFIG, responseContainerConfig).build();
    }


    /**
     * 返回按钮被按下
     */
    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        // Before the paper has loaded, back just finishes the activity. Afterwards it posts a
        // manual submit instead of leaving.
        if (mPaperPlayerLoadFinish) {
            ExpExtraEventProvider.postManualSubmit();
        } else {
            getActivity().finish();
        }
    }


    /**
     * 当试卷加载成功后，显示试卷标题栏
     * @param startAnswerInfo startAnswerInfo
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {

        // Set first so that any back press from this point on takes the submit branch.
        mPaperPlayerLoadFinish = true;
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();

        setLoadingIndicator(false);
        // Loading is dismissed before the title bar is told to show, with the same StartAnswerInfo
        // forwarded.
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR", startAnswerInfo);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer){
        // Any successful submit closes the host activity; the submitted answer itself is not
        // inspected.
        getActivity().finish();
    }

    /**
     * 子类实现该方法来获取视图布局的id。
     *
     * @return 布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_eva_fragment_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // super runs injection first. initView must precede initPresenter, or setLoadingIndicator
        // would dereference a null mViewLoadingAndTip.
        super.afterCreate(savedInstanceState);
        initView();
        initPresenter();

        showTitleBarFragment();
    }

    private void showTitleBarFragment() {

        // The title bar uses the same session id as the paper player and has its answer card
        // turned off.
        ResponseTitleBarConfig titleBarConfig = new ResponseTitleBarConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setAnswerCardEnable(false)
                .build();

        Fragment titleBarFragment = ResponseTitleBarFragment.newInstance(titleBarConfig);
        addFragment(titleBarFragment, R.id.fl_title_bar);
    }


    @Override
    public boolean isAddedFragment() {
        // Lets the presenter check attachment through the framework's isAdded.
        return isAdded();
    }

    @Override
    public void onStop() {
        // Presenter subscriptions are cleared on every stop, not only on destroy; the null check
        // covers a missing presenter.
        super.onStop();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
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
        // Resolves the string resource and reuses the String overload.
        showErrorIndicator(getString(msgId));
    }

    @Override
    public void showErrorIndicator(String msg) {
        // Shows the message in the tip view with a fixed error icon.
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, msg);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        // The config is kept, and the paper player replaces whatever is in fl_paper_player.
        mExpCoreConfig = expCoreConfig;
        addFragment(PaperPlayerFragment.newInstance(expCoreConfig), R.id.fl_paper_player);
    }
}
