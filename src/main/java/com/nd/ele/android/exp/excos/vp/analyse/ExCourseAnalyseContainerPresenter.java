/*
 * Drives the container view. start shows the loading indicator and immediately asks the view to
 * add a paper player configured for this session, making no data-layer call of its own.
 * unSubscribe clears the subscription set when the view stops.
 */
package com.nd.ele.android.exp.excos.vp.analyse;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.subscriptions.CompositeSubscription;

/**
 * 容器Presenter
 */
class ExCourseAnalyseContainerPresenter implements ExCourseAnalyseContainerContract.Presenter {

    public static final String TAG = "ResponseContainerPresenter";

    private final ExCourseAnalyseContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final ExCourseAnalyseContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;

    private CompositeSubscription mSubscriptions;

    ExCourseAnalyseContainerPresenter(ExCourseAnalyseContainerContract.View view, DataLayer dataLayer,
                      ExCourseAnalyseContainerConfig containerConfig, BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mContainerConfig = containerConfig;
        mSchedulerProvider = schedulerProvider;

        // Created once per presenter. clear in unSubscribe empties it but leaves it able to accept
        // new subscriptions.
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        // Loading stays on until the fragment receives the player's load-success event.
        mView.setLoadingIndicator(true);
        showPaperPlayer();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    private void showPaperPlayer() {
        // Only the session id comes from the container config. Problem type 17 is passed as a
        // fixed value, and the position indicator is hidden.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(17)
                .setHidePositionIndicator(true)
                .build();
        mView.showPaperPlayerFragment(expCoreConfig);
    }
}
