/*
 * Presenter for the response container. On start it turns the loading indicator on and at once
 * hands the view an ExpCoreConfig for the paper player, built from the container's session id.
 * Nothing is fetched here; the data layer and scheduler provider are only stored. The indicator
 * stays on until the fragment hides it when the player reports a successful load.
 */
package com.nd.ele.android.exp.excos.vp.response;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.subscriptions.CompositeSubscription;

class ExCourseResponseContainerPresenter implements ExCourseResponseContainerContract.Presenter {

    public static final String TAG = "ResponseContainerPresenter";

    @NonNull
    private final ExCourseResponseContainerContract.View mView;

    @NonNull
    private final DataLayer mDataLayer;

    @NonNull
    private final ExCourseResponseContainerConfig mContainerConfig;

    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;

    /**
     * Created once in the constructor. clear in unSubscribe cancels anything it holds but leaves
     * it usable for later additions.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;

    /**
     * Constructor
     *
     * @param responseContainerView   ExCourseResponseContainerContract.View
     * @param dataLayer               DataLayer
     * @param responseContainerConfig ExCourseResponseContainerConfig
     * @param schedulerProvider       BaseSchedulerProvider
     */
    ExCourseResponseContainerPresenter(@NonNull ExCourseResponseContainerContract.View responseContainerView,
                                       @NonNull DataLayer dataLayer,
                                       @NonNull ExCourseResponseContainerConfig responseContainerConfig, @NonNull BaseSchedulerProvider
                                               schedulerProvider) {
        mView = responseContainerView;
        mDataLayer = dataLayer;
        mContainerConfig = responseContainerConfig;
        this.mSchedulerProvider = schedulerProvider;
        this.mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        // Loading is shown before the player fragment is requested; the fragment turns it off on
        // ON_PAPER_PLAYER_LOAD_SUCCESS.
        mView.setLoadingIndicator(true);
        showPaperPlayer();
    }

    private void showPaperPlayer() {
        // 显示试卷播放器
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(1)
                .setHidePositionIndicator(true)
                .build();
        mView.showPaperPlayerFragment(expCoreConfig);
    }


    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

}
