/*
 * Presenter for the analyse container. start shows the loading view, asks the view to add the
 * title bar, and then hands it a player config built from the container's session id. It fetches
 * nothing itself; the player reports when loading is done through bus events that the fragment
 * receives, not through this presenter.
 */
package com.nd.ele.android.exp.core.container.analyse;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.subscriptions.CompositeSubscription;

class StandardAnalyseContainerPresenter implements StandardAnalyseContainerContract.Presenter {
    public static final String TAG = "PeriodResponseContainerPresenter";

    private final StandardAnalyseContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final StandardAnalyseContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;

    /**
     * Created once in the constructor. clear in unSubscribe unsubscribes its members but leaves it
     * usable for later additions.
     */
    private CompositeSubscription mSubscriptions;

    StandardAnalyseContainerPresenter(StandardAnalyseContainerContract.View view, DataLayer dataLayer,StandardAnalyseContainerConfig containerConfig,BaseSchedulerProvider schedulerProvider) {
        this.mView = view;
        this.mDataLayer = dataLayer;
        this.mContainerConfig = containerConfig;
        this.mSchedulerProvider = schedulerProvider;
        this.mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        mView.showTitleBarFragment();
        showPaperPlayer();
    }

    private void showPaperPlayer(){
        // The problem type is fixed at 17 and the position indicator is hidden. Only the session
        // id comes from the container config, which must not be null here.
        ExpCoreConfig coreConfig =  new ExpCoreConfig.Builder()
                .setSessionId(this.mContainerConfig.getSessionId())
                .setProblemType(17)
                .setHidePositionIndicator(true)
                .build();
        mView.showPaperPlayerFragment(coreConfig);
    }

    @Override
    public void unSubscribe() {
        if(mSubscriptions!=null){
            mSubscriptions.clear();
        }
    }
}
