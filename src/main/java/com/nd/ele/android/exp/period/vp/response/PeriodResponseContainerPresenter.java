/*
 * Presents the paper player for a periodic test once the shared server-time utility is initialised
 * and synchronised. On start it shows the loading indicator and makes sure ServerTimeUtils has a
 * time source and a ready timer, fetching the time asynchronously if needed. It then takes the
 * paper from either the prepare or the continue-prepare object, as chosen by a flag in
 * PeriodPrepareDataCache. It checks that the paper has parts, builds an ExpCoreConfig and hands it
 * to the view. Every failure ends in the view's error indicator. unSubscribe clears the composite
 * subscription.
 */
package com.nd.ele.android.exp.period.vp.response;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.period.PeriodicContinuePrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicPrepare;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

class PeriodResponseContainerPresenter implements PeriodResponseContainerContract.Presenter {


    public static final String TAG = "PeriodResponseContainerPresenter";

    private CompositeSubscription mSubscriptions;

    private final PeriodResponseContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final PeriodResponseContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;

    PeriodResponseContainerPresenter(PeriodResponseContainerContract.View view, DataLayer dataLayer,
                                     PeriodResponseContainerConfig containerConfig, BaseSchedulerProvider provider) {
        this.mView = view;
        this.mDataLayer = dataLayer;
        this.mContainerConfig = containerConfig;
        this.mSchedulerProvider = provider;

        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        // This presenter never turns the indicator off itself; each path ends in either
        // showPaperPlayerFragment or showErrorIndicator.
        mView.setLoadingIndicator(true);
        syncTimerAndShowPaperPlayer();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    private void showPaperPlayer() {
        Paper paper = null;
        // The cache flag must be set before start runs. When true, the paper comes from
        // PeriodicPrepare; otherwise it comes from PeriodicContinuePrepare on the same container
        // config.
        boolean isNormalResponse = PeriodPrepareDataCache.getInstance().isNormalResponse();
        if (isNormalResponse) {
            PeriodicPrepare prepare = mContainerConfig.getPeriodicPrepare();
            paper = prepare != null ? prepare.getPaper() : null;
        } else {
            PeriodicContinuePrepare prepare = mContainerConfig.getPeriodicContinuePrepare();
            paper = prepare != null ? prepare.getPaper() : null;
        }

        // A missing prepare object and a prepare without a paper both end here with the same
        // generic data error.
        if (paper == null) {
            ExpLog.e("PeriodResponseContainerPresenter#showPaperPlayer()",
                    "paper is null.");
            mView.showErrorIndicator(R.string.ele_exp_data_get_data_error);
            return;
        }

        List<Paper.Part> paperParts = paper.getParts();
        // The player needs at least one part, so a null or empty part list stops here with the
        // same error as a missing paper.
        if (paperParts == null || paperParts.isEmpty()) {
            ExpLog.e("PeriodResponseContainerPresenter#showPaperPlayer()",
                    "Paper.Part is null or empty.");
            mView.showErrorIndicator(R.string.ele_exp_data_get_data_error);
            return;
        }

        // The session id comes from the container config, and the remote timer is started.
        // PeriodDramaResponseDirector drives the player, and the position indicator is hidden.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setPaperParts(paperParts)
                .setProblemType(1)
                .setStartRemoteTimer(true)
                .setDramaDirectorClass(PeriodDramaResponseDirector.class)
                .setHidePositionIndicator(true)
                .build();

        mView.showPaperPlayerFragment(expCoreConfig);
    }

    private void syncTimerAndShowPaperPlayer() {
        // ServerTimeUtils is global state and is initialised only once. The time query captured
        // here calls this presenter's data layer, so later presenters reuse whichever query was
        // installed first.
        if (!ServerTimeUtils.isHasInit()) {
            ServerTimeUtils.init(AppContextUtil.getContext(), new GetTimeable() {
                @Override
                public long queryTime() {
                    return mDataLayer.getAnswerService().getServerTime();
                }
            });
        }

        // When the timer is already ready, the player is shown synchronously inside start.
        // Otherwise it is shown from the asynchronous callback below.
        if (!ServerTimeUtils.isTimerReady()) {
            ServerTimeUtils.updateTime(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                @Override
                public void onDoSuccess(Long aLong) {
                    // The callback can arrive after the fragment has been detached, so the view is
                    // only touched while the fragment is still added.
                    if (!mView.isAddedFragment()) {
                        ExpLog.e("PeriodResponseContainerPresenter#syncTimerAndShowPaperPlayer()", "fragment isn't add!");
                        return;
                    }
                    // Only a positive server time counts as success; zero or a negative value
                    // shows the server-time error instead of the player.
                    if (aLong > 0) {
                        showPaperPlayer();
                    } else {
                        mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_server_time_error));
                    }
                }

                @Override
                public void onDoFail(Throwable e) {
                    e.printStackTrace();
                    if (!mView.isAddedFragment()) {
                        ExpLog.e("PeriodResponseContainerPresenter#syncTimerAndShowPaperPlayer()", "fragment isn't add!");
                        return;
                    }
                    // On failure, the throwable's own message is what the user sees in the error
                    // indicator.
                    mView.showErrorIndicator(e.getMessage());
                }
            });
        } else {
            showPaperPlayer();
        }
    }

}
