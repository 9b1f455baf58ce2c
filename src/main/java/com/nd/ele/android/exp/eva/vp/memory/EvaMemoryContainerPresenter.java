/*
 * Presenter for the memory-mode container. start turns on the loading indicator, then builds an
 * ExpCoreConfig from the container config and hands it to the view, which places the paper player.
 * The config carries the session id, problem type 1, a hidden position indicator and the
 * submit-success delay. The presenter never turns loading off: the view does that when the paper
 * player reports a successful load. mSubscriptions is this class's only mutable state, and
 * unSubscribe clears it.
 */
package com.nd.ele.android.exp.eva.vp.memory;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.subscriptions.CompositeSubscription;

class EvaMemoryContainerPresenter implements EvaMemoryContainerContract.Presenter {

    public static final String TAG = "ResponseContainerPresenter";

    private final DataLayer mDataLayer;
    private final EvaMemoryContainerContract.View mView;
    private final EvaMemoryContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    private CompositeSubscription mSubscriptions;

    EvaMemoryContainerPresenter(EvaMemoryContainerContract.View view,
                             DataLayer dataLayer,
                             EvaMemoryContainerConfig containerConfig,
                             BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mContainerConfig = containerConfig;
        mSchedulerProvider = schedulerProvider;
        // Created once per presenter, so unSubscribe always has a composite to clear.
        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        // Loading is shown before the player is requested, so the indicator covers the whole paper
        // load.
        mView.setLoadingIndicator(true);

        // 显示试卷（包含下一题等交互）
        showPaperPlayer();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear unsubscribes the contained subscriptions but leaves the composite usable,
            // unlike unsubscribe, so the presenter can be reused after a stop.
            mSubscriptions.clear();
        }
    }

    private void showPaperPlayer() {
        // The delay from the container config is passed through unchanged in milliseconds; the
        // other settings are fixed for this mode.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(1)
                .setHidePositionIndicator(true)
                .setSubmitSuccessDelayMs(mContainerConfig.getSubmitSuccessDelayTimeMs())
                .build();

        mView.showPaperPlayerFragment(expCoreConfig);
    }
}
