/*
 * Drives the series container: start shows the loading indicator, then builds the player config
 * from the container config and hands it to the view. No data is fetched in this class.
 * unSubscribe clears the composite subscription when the view stops.
 */
package com.nd.ele.android.exp.eva.vp.series;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.subscriptions.CompositeSubscription;

/**
 * 连续答题容器固定流程负责人
 */

class EvaSeriesContainerPresenter implements EvaSeriesContainerContract.Presenter {

    private CompositeSubscription mSubscriptions;
    private final DataLayer mDataLayer;
    private final EvaSeriesContainerContract.View mView;
    private final EvaSeriesContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    public static final String TAG = "ResponseContainerPresenter";

    /**
     * 答题容器所持有的presenter的构造方法
     * @param view 该容器所持有的view
     * @param dataLayer 连接上层与数据层的中间层
     * @param coreConfig 容器接收的配置类
     * @param schedulerProvider 封装线程
     */
    EvaSeriesContainerPresenter(EvaSeriesContainerContract.View view,
                                DataLayer dataLayer,
                                EvaSeriesContainerConfig coreConfig,
                                BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mContainerConfig = coreConfig;
        mSchedulerProvider = schedulerProvider;

        // Created once per presenter; unSubscribe uses clear, so the composite stays usable after
        // a stop.
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * 开始执行
     */
    @Override
    public void start() {
        // The indicator stays visible until the fragment receives the player load-success event.
        mView.setLoadingIndicator(true);
        showPaperPlayer();
    }

    /**
     * 充入元数据，展示paperPlayer
     */
    private void showPaperPlayer() {
        // Fixed player settings: problem type 4, hidden position indicator, a submit button for
        // every type except single choice, and paging off. Unanswered questions may not be
        // submitted, and a fully answered paper submits without confirming. The submit-success
        // delay comes from the container config.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig
                .Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(4)
                .setHidePositionIndicator(true)
                .setShowSubmitAnswerBtn(ExpCoreConfig.SubmitAnswerBtnType.EXCEPT_SINGLE_CHOICE)
                .setPagingEnable(false)
                .setNotAllowSubmitUndoQuiz(true)
                .setAllDoneSubmitNoConfirm(true)
                .setSubmitSuccessDelayMs(mContainerConfig.getSubmitSuccessDelayTimeMs())
                .build();
        mView.showPaperPlayerFragment(expCoreConfig);
    }

    /**
     * 取消订阅
     */
    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
