/*
 * Presenter for the brush container. start shows the loading indicator and at once asks the view
 * to show a paper player configured from the session id; no data is loaded here. mSubscriptions is
 * created empty and only cleared in unSubscribe, which the fragment calls on stop; nothing in this
 * class adds to it.
 */
package com.nd.ele.android.exp.excos.vp.brush;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.subscriptions.CompositeSubscription;

class ExCourseBrushContainerPresenter implements ExCourseBrushContainerContract.Presenter {

    public static final String TAG = "ResponseContainerPresenter";

    private final ExCourseBrushContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final ExCourseBrushContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;

    private CompositeSubscription mSubscriptions;

    /**
     * containerConfig is not marked NonNull, but showPaperPlayer dereferences it, so start needs a
     * non-null config.
     */
    ExCourseBrushContainerPresenter(@NonNull ExCourseBrushContainerContract.View view,
                                    @NonNull DataLayer dataLayer, ExCourseBrushContainerConfig containerConfig, @NonNull BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mContainerConfig = containerConfig;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void showPaperPlayer() {
        // Every setting is fixed except the session id: problem type 3, no delay before the next
        // quiz, a submit button except for single choice, a hidden position indicator and
        // auto-advance after a right blank answer.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(3)
                .setNextQuizDelayMs(0L)
                .setShowSubmitAnswerBtn(ExpCoreConfig.SubmitAnswerBtnType.EXCEPT_SINGLE_CHOICE)
                .setHidePositionIndicator(true)
                .setBlankRightResultAndAutoNext(true)
                .build();
        mView.showPaperPlayerFragment(expCoreConfig);
    }

    @Override
    public void start() {
        // Loading is switched on before the player is requested; the fragment switches it off when
        // the player reports a load success.
        mView.setLoadingIndicator(true);
        showPaperPlayer();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear unsubscribes all held subscriptions but leaves the composite usable, so start
            // could subscribe again after a stop.
            mSubscriptions.clear();
        }
    }
}
