/*
 * Presenter for the analysis container: on start it turns on the loading indicator, then requests
 * the title bar and then the paper player configured with the session id from the container
 * config. It keeps a CompositeSubscription so the view can cancel tracked work through unSubscribe
 * when it stops.
 */
package com.nd.ele.android.exp.period.vp.analyse;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.subscriptions.CompositeSubscription;

/**
 * 分析试题容器 -- Presenter
 */

class PeriodAnalyseContainerPresenter implements PeriodAnalyseContainerContract.Presenter{
    public static final String TAG = "PeriodResponseContainerPresenter";

    private final PeriodAnalyseContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final PeriodAnalyseContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    private CompositeSubscription mSubscriptions;

    PeriodAnalyseContainerPresenter(PeriodAnalyseContainerContract.View view, DataLayer dataLayer,
                                   PeriodAnalyseContainerConfig responseContainerConfig,
                                   BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mContainerConfig = responseContainerConfig;
        mSchedulerProvider = schedulerProvider;

        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each call builds a new player config that copies the session id and sets problem type 17,
     * PeriodDramaAnalyseDirector as the director class and a hidden position indicator.
     */
    private void showPaperPlayer() {
        //试卷播放器配置
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(17)
                .setDramaDirectorClass(PeriodDramaAnalyseDirector.class)
                .setHidePositionIndicator(true)
                .build();
        // 显示答卷组件
        mView.showPaperPlayerFragment(expCoreConfig);
    }

    /**
     * The loader is turned on first so it is already visible when the player reports its load
     * result and the view hides it again.
     */
    @Override
    public void start() {
        // 显示加载组件
        mView.setLoadingIndicator(true);
        // 显示核心组件标题栏
        mView.showTitleBarFragment();
        // 显示核心组件试卷播放器
        showPaperPlayer();
    }

    @Override
    public void unSubscribe() {
        // clear, unlike unsubscribe, leaves the CompositeSubscription usable, so subscriptions
        // added after a stop are still tracked.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
