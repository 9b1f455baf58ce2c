/*
 * Starts the response container: start() shows the loading indicator, syncs server time when the
 * title shows a timer, and then asks the view to show the paper player. The time sync runs through
 * ServerTimeUtils callbacks, and these check that the fragment is still added before they touch
 * the view. The presenter only reads its config and data layer; the one piece of state it owns is
 * the subscription composite that unSubscribe() clears.
 */
package com.nd.ele.android.exp.core.container.response;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

import rx.subscriptions.CompositeSubscription;

class StandardResponseContainerPresenter implements StandardResponseContainerContract.Presenter {

    public static final String TAG = "ResponseContainerPresenter";

    private final StandardResponseContainerContract.View mView;

    private final DataLayer mDataLayer;
    private final StandardResponseContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;

    private CompositeSubscription mSubscriptions;

    StandardResponseContainerPresenter(
            StandardResponseContainerContract.View view,
            DataLayer dataLayer,
            StandardResponseContainerConfig config,
            BaseSchedulerProvider schedulerProvider) {

        this.mView = view;
        this.mDataLayer = dataLayer;
        this.mContainerConfig = config;
        this.mSchedulerProvider = schedulerProvider;
        this.mSubscriptions = new CompositeSubscription();
    }

    /**
     * Builds the player config from the container config: the session id and submit-success delay
     * come from mContainerConfig, the problem type is fixed at 1, and the position indicator is
     * hidden.
     */
    private void showPaperPlayer() {
        ExpCoreConfig config = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(1)
                .setHidePositionIndicator(true)
                .setSubmitSuccessDelayMs(mContainerConfig.getSubmitSuccessDelayTimeMs())
                .build();
        mView.showPaperPlayerFragment(config);
    }

    private void syncTimerAndShowPaperPlayer() {
        // Registers the time source only while ServerTimeUtils reports it is not initialised, so
        // later starts reuse the first registration; when the title shows no timer, no time source
        // is set up at all.
        if (mContainerConfig.isTitleShowTimer() && !ServerTimeUtils.isHasInit()) {
            ServerTimeUtils.init(AppContextUtil.getContext(),
                    new GetTimeable() {
                        @Override
                        public long queryTime() {
                            // Each time query made by ServerTimeUtils goes to the answer service
                            // of the injected data layer.
                            return mDataLayer.getAnswerService().getServerTime();
                        }
                    });
        }

        // The player waits for a server-time update only when a timer is shown and not yet ready;
        // otherwise the else branch shows the player at once.
        if (mContainerConfig.isTitleShowTimer() && !ServerTimeUtils.isTimerReady()) {
            ServerTimeUtils.updateTime(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {

                @Override
                public void onDoFail(Throwable e) {
                    e.printStackTrace();
                    // The update finishes asynchronously, so the fragment may already be detached;
                    // in that case the failure is only logged and no view call is made.
                    if (!mView.isAddedFragment()) {
                        ExpLog.e("ResponseContainerPresenter#syncTimerAndShowPaperPlayer()", "fragment isn't add!");
                        return;
                    }
                    mView.showErrorIndicator(e.getMessage());
                }

                @Override
                public void onDoSuccess(Long aLong) {
                    if (!mView.isAddedFragment()) {
                        ExpLog.e("ResponseContainerPresenter#syncTimerAndShowPaperPlayer()", "fragment isn't add!");
                        return;
                    }
                    // Only a positive time counts as a successful sync; zero or a negative value
                    // shows the server-time error string instead of the player.
                    if (aLong > 0) {
                        showPaperPlayer();
                    } else {
                        mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_server_time_error));
                    }
                }
            });
        } else {
            showPaperPlayer();
        }
    }

    @Override
    public void start() {
        // The loading indicator is switched on before the sync starts, so it stays visible while
        // the server time is being fetched.
        mView.setLoadingIndicator(true);
        syncTimerAndShowPaperPlayer();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear() unsubscribes the held subscriptions but leaves the composite usable, so
            // start() can run again after this call.
            mSubscriptions.clear();
        }
    }
}
