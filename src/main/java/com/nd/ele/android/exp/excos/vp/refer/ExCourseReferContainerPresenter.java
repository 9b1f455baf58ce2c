/*
 * Builds the paper player config for the session and hands it to the view. start() turns the
 * loading view on first, then builds an ExpCoreConfig with the session id, a fixed problem type
 * and the position indicator hidden, and passes it to the view. The view turns loading off later,
 * when the player posts its success event.
 */
package com.nd.ele.android.exp.excos.vp.refer;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.subscriptions.CompositeSubscription;

class ExCourseReferContainerPresenter implements ExCourseReferContainerContract.Presenter {

    public static final String TAG = "ResponseContainerPresenter";

    private final ExCourseReferContainerContract.View mView;

    private final DataLayer mDataLayer;

    private final ExCourseReferContainerConfig mContainerConfig;

    private final BaseSchedulerProvider mSchedulerProvider;

    private CompositeSubscription mSubscriptions;


    ExCourseReferContainerPresenter(ExCourseReferContainerContract.View view, DataLayer dataLayer,
                                    ExCourseReferContainerConfig containerConfig, BaseSchedulerProvider schedulerProvider) {

        this.mView = view;
        this.mDataLayer = dataLayer;
        this.mContainerConfig = containerConfig;
        this.mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * 显示paperPlayer
     */
    private void showPaperPlayer() {
        // mContainerConfig must be non-null here; the activity's launch refuses a null config.
        ExpCoreConfig coreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(18)
                .setHidePositionIndicator(true)
                .build();
        mView.showPaperPlayerFragment(coreConfig);
    }

    @Override
    public void start() {

        mView.setLoadingIndicator(true);
        showPaperPlayer();
    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes everything currently held but keeps the composite usable, so later
        // additions still work after onStop.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
