/*
 * Loads the PK answer result for the configured answer id on the io scheduler and delivers it on
 * the ui scheduler. When the config gives a positive latest answer time, the request waits 2000 ms
 * first. A successful load stores the result and its PkAnswer, asks the base class for share
 * settings by PK id, then refreshes the view. clickShareBtn and goChallenge read that stored
 * PkAnswer. Every subscription goes into one CompositeSubscription, so unSubscribe cancels pending
 * delays and requests together.
 */
package com.nd.ele.android.exp.pk.vp.result.answer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkAnswerResult;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchActivity;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchConfig;
import com.nd.ele.android.exp.pk.vp.result.base.PkBaseResultPresenter;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * pk答题结果页面的Presenter
 */
class PkAnswerResultPresenter extends PkBaseResultPresenter
        implements PkAnswerResultContract.Presenter {
    private static final String TAG = "PkResultPresenter";
    /**
     * The wait in milliseconds before fetching when a latest answer time exists.
     */
    private static final int DELAY_TIME = 2000;
    protected final PkAnswerResultContract.View mView;
    private final PkAnswerResultConfig mPkAnswerResultConfig;
    private PkAnswerResult mPkAnswerResult;
    private PkAnswer mPkAnswer;

    PkAnswerResultPresenter(@NonNull DataLayer dataLayer,
                            @NonNull PkAnswerResultContract.View view,
                            BaseSchedulerProvider schedulerProvider,
                            @NonNull PkAnswerResultConfig pkAnswerResultConfig) {
        super(dataLayer, schedulerProvider);
        this.mView = view;
        this.mPkAnswerResultConfig = pkAnswerResultConfig;
        // mSubscriptions is inherited; it is created here before start can add to it.
        mSubscriptions = new CompositeSubscription();
    }

    private void getPkAnswerResult(@Nullable final Long userLatestAnswerTime) {
        Subscription subscription = mPkGatewayService
                .getPkAnswerResult(mPkAnswerResultConfig.getPkAnswerId(), userLatestAnswerTime)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkAnswerResult>() {
                    @Override
                    public void call(PkAnswerResult pkAnswerResult) {
                        // Responses that arrive after the fragment is detached are only logged, so
                        // no view is touched.
                        if (!mView.isAddedFragment()) {
                            ExpLog.e(TAG + "#" + "getPkAnswerResult()", "fragment isn't add!");
                            return;
                        }
                        // 1.判空
                        if (pkAnswerResult == null) {
                            ExpLog.e(TAG + "#" + "getPkAnswerResult()", "pkRecord is null!");
                            mView.showErrorIndicator(null);
                            return;
                        }

                        // The loading view is dismissed before the PkAnswer check. When that
                        // answer is missing, the page is left without content and no share lookup
                        // runs.
                        mView.setLoadingIndicator(false);
                        mPkAnswerResult = pkAnswerResult;
                        mPkAnswer = pkAnswerResult.getPkAnswer();
                        if (mPkAnswer == null) {
                            ExpLog.e(TAG + "#" + "getPkAnswerResult()", "pkAnswer is null!");
                            return;
                        }
                        // 2.取分享配置
                        getShareSetting(mPkAnswer.getPkId());
                        // 3.刷新页面
                        mView.refreshView(pkAnswerResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!mView.isAddedFragment()) {
                            ExpLog.e(TAG + "#" + "getPkAnswerResult()", "fragment isn't add!");
                            return;
                        }
                        // 4.显示错误
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });

        mSubscriptions.add(subscription);
    }

    /**
     * Emits a single item after the delay, then runs the real fetch on the ui scheduler. Because
     * the delay is added to mSubscriptions, unSubscribe also cancels a fetch that has not yet
     * started.
     */
    private void getPkAnswerResultDelay(final Long userLatestAnswerTime, int delay) {
        ExpLog.d(TAG + "#" + "getPkAnswerResult()", "currentTime=" + System.currentTimeMillis() + "; delay=" + delay);
        Subscription subscription = Observable.just(true)
                .delay(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        ExpLog.d(TAG + "#" + "getPkAnswerResult()", "startTime=" + System.currentTimeMillis());
                        getPkAnswerResult(userLatestAnswerTime);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure of the timer itself is only logged; no error is shown to the
                        // user.
                        ExpLog.w(TAG + "#" + "getPkAnswerResult()", throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void clickShareBtn(Context context) {
        // Uses the PK id of the last loaded answer and the page title from the config.
        handleClickShareBtn(context, mPkAnswer.getPkId(), mPkAnswerResultConfig.getName());
    }

    @Override
    public void goChallenge() {
        // Opens random matching for the same PK, using the id from the loaded answer.
        PkRandomMatchActivity.launch(
                mView.getContext(),
                new PkRandomMatchConfig.Builder()
                        .setPkId(mPkAnswer.getPkId())
                        .build());
    }

    @Override
    protected void showShareBtn() {
        mView.showShareBtn();
    }

    @Override
    public void start() {
        // The indicator is set before either path so that onStop sees mLoading true while the
        // delay or request is pending.
        mView.setLoadingIndicator(true);
        Long latestAnswerTime = formatUserLatestAnswerTimeStr(mPkAnswerResultConfig.getUserLatestAnswerTime());
        // 有最近答题时间时延迟获取结果
        if (latestAnswerTime != null && latestAnswerTime > 0) {
            getPkAnswerResultDelay(latestAnswerTime, DELAY_TIME);
        } else {
            getPkAnswerResult(latestAnswerTime);
        }
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear cancels the held subscriptions but keeps the composite usable, so a later
            // start can add new ones.
            mSubscriptions.clear();
        }
    }
}
