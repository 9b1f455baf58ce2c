/*
 * Waits for the "ready, go" animation to play, then asks the answer service to start the paper and
 * turns its reply into a title-bar timer start. The delay and the request run one after the other,
 * and both subscriptions share one CompositeSubscription that unSubscribe clears. On success, the
 * end time and answer time go out on the event bus before the view closes the dialog. On failure,
 * the dialog is closed and a failure event carries the error.
 */
package com.nd.ele.android.exp.pk.vp.container.ready;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.commons.bus.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class PkReadyGoPresenter implements PkReadyGoContract.Presenter {

    private final PkReadyGoContract.View mView;

    private final BaseSchedulerProvider mSchedulerProvider;

    private final DataLayer.AnswerService mAnswerService;

    private final String mUserPaperAnswerId;

    private CompositeSubscription mSubscriptions;

    private static final String TAG = "PkReadyGoPresenter";

    /**
     * Milliseconds. It is meant to match the animation's length, so startPaper is not called until
     * the animation has finished.
     */
    private static final int DELAY_TIME = 2500;  // 2.5s the anim time

    PkReadyGoPresenter(PkReadyGoContract.View view,
                       BaseSchedulerProvider schedulerProvider,
                       DataLayer.AnswerService answerService,
                       String userPaperAnswerId) {
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mAnswerService = answerService;
        mUserPaperAnswerId = userPaperAnswerId;

        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        waitReadyGoAnimFinish();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    private void waitReadyGoAnimFinish() {
        // The single value only serves to fire the callback once after the delay. If it is cleared
        // before then, startPaper is never called.
        Subscription subscription = Observable.just(true).delay(DELAY_TIME, TimeUnit.MILLISECONDS)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean it) {
                        startRemoteTimer();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ExpLog.w("PkReadyGoPresenter#getPkRecords()", throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    private void startRemoteTimer() {
        Subscription subscription = mAnswerService.startPaper(mUserPaperAnswerId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserPaperAnswer>() {
                    @Override
                    public void call(UserPaperAnswer userPaperAnswer) {
                        // A null answer is only logged, so the dialog stays open and no timer
                        // event is sent.
                        if (userPaperAnswer == null) {
                            ExpLog.e("PkReadyGoPresenter#startRemoteTimer()", "userPaperAnswer is null.");
                        } else {
                            long startTimeLong = TimeUtils.formatLong(userPaperAnswer.getStartTime());
                            // The answer time is multiplied by 1000 and added to the parsed start
                            // time. For example, a start of 1,000,000 and an answer time of 300
                            // give 300,000 and an end of 1,300,000.
                            long answerTime = userPaperAnswer.getAnswerTime() * 1000;
                            long endTimeLong = startTimeLong + answerTime;
                            // trigger remote timer
                            StartAnswerInfo startAnswerInfo = new StartAnswerInfo(endTimeLong, answerTime);
                            // The timer event is posted before the dialog closes, so the timer
                            // starts even if the dismiss is skipped because the fragment is no
                            // longer added.
                            EventBus.postEvent("ele.exp.core.START_TITLE_BAR_TIMER", startAnswerInfo);
                            // dismiss dialog
                            mView.dismissDialog();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the dialog still closes, and the thrown error is sent to
                        // listeners of the failure event.
                        mView.dismissDialog();
                        EventBus.postEvent("ele.exp.core.START_REMOTE_TIMER_FAIL", throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }
}
