/*
 * Builds the paper player configuration for the container's session and tells the view to show it,
 * after first turning on the loading indicator. The view hides that indicator itself once the
 * player reports load success. The presenter also holds a composite of Rx subscriptions, which the
 * view clears on stop.
 */
package com.nd.ele.android.exp.wq.response;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.subscriptions.CompositeSubscription;

/**
 * 随堂测做答容器页Presenter
 */
class WqResponseContainerPresenter implements WqResponseContainerContract.Presenter {

    public static final String TAG = "ResponseContainerPresenter";
    private final DataLayer mDataLayer;
    private final WqResponseContainerContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final WqResponseContainerConfig mContainerConfig;

    private CompositeSubscription mSubscriptions;

    /**
     * @param view               练习测试做答容器页
     * @param dataLayer          数据层
     * @param containerConfig    做答容器配置信息
     * @param schedulerProvider  调度提供者
     */
    WqResponseContainerPresenter(WqResponseContainerContract.View view,
                                 DataLayer dataLayer,
                                 WqResponseContainerConfig containerConfig,
                                 BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mContainerConfig = containerConfig;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * 显示课件包播放器
     */
    private void showPaperPlayer() {
        // 创建课件包播放器配置信息
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(1)
                .setAllDoneSubmitNoConfirm(true)
                .setHidePositionIndicator(true)
                .build();

        // The player config reuses the container's session id, and the other builder settings are
        // fixed. Every session therefore opens with the same all-done no-confirm submit and a
        // hidden position indicator.
        mView.showPaperPlayerFragment(expCoreConfig);
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        showPaperPlayer();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear() unsubscribes the held subscriptions but, unlike unsubscribe(), leaves the
            // composite usable for new ones.
            mSubscriptions.clear();
        }
    }
}
