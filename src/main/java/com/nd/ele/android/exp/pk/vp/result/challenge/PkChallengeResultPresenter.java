/*
 * Shows the result of a PK challenge. On start, it turns on the loading indicator and parses the
 * stored latest-answer-time string with the base class helper. If the parsed value is null or not
 * positive, it fetches the PK record at once; otherwise it waits DELAY_TIME first. The fetched
 * record is kept in mPkRecords, which clickShareBtn and goChallenge then read, so they depend on a
 * fetch having finished. The delay timer and the fetch both go into one CompositeSubscription, and
 * unSubscribe cancels whichever is still pending.
 */
package com.nd.ele.android.exp.pk.vp.result.challenge;

import android.content.Context;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchActivity;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchConfig;
import com.nd.ele.android.exp.pk.vp.result.base.PkBaseResultPresenter;
import com.nd.hy.android.commons.bus.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class PkChallengeResultPresenter extends PkBaseResultPresenter implements PkChallengeResultContract.Presenter {

    public static final String TAG = "PkResultPresenter";
    /**
     * Delay in milliseconds: 2 * 1000 = 2000 ms, used by start only when the parsed answer time is
     * positive.
     */
    public static final int DELAY_TIME = 2 * 1000;

    private final PkChallengeResultContract.View mView;
    /**
     * Kept as the raw string; start converts it with formatUserLatestAnswerTimeStr each time it
     * runs.
     */
    private final String mUserLatestAnswerTime;
    /**
     * Null until the first successful fetch delivers a non-null record.
     */
    private PkRecord mPkRecords;
    private final String mRecordId;

    private ShareLink mShareLink;
    /**
     * Holds every subscription this presenter makes, so a single clear in unSubscribe stops a
     * pending delay or request.
     */
    private CompositeSubscription mSubscriptions;

    PkChallengeResultPresenter(DataLayer dataLayer, PkChallengeResultContract.View challengeView,
                               BaseSchedulerProvider schedulerProvider, String paperRecordId, String userLatestAnswerTime) {
        super(dataLayer, schedulerProvider);
        this.mView = challengeView;
        this.mRecordId = paperRecordId;
        this.mUserLatestAnswerTime = userLatestAnswerTime;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Requests the record for mRecordId on the io scheduler and handles the result on the ui
     * scheduler. The time argument may be null and is passed through unchanged.
     */
    private void getPkRecords(Long userLatestAnswerTime) {

        Subscription subscription = mPkGatewayService.getPkRecords(mRecordId, userLatestAnswerTime)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkRecord>() {
                    @Override
                    public void call(PkRecord pkRecord) {
                        // A result that arrives after the fragment is detached is dropped, so the
                        // view is never touched in that state.
                        if (!mView.isAddedFragment()) {
                            ExpLog.e("PkResultPresenter#getPkRecords()", "fragment isn't add!");
                            return;
                        }

                        // A null record returns before the loading indicator is turned off, so the
                        // spinner stays visible.
                        if (pkRecord == null) {
                            ExpLog.e("PkResultPresenter#getPkRecords()", "pkRecord is null!");
                            return;
                        }

                        mView.setLoadingIndicator(false);
                        // The record is stored before getShareSetting and refreshView run, so
                        // anything they trigger can already read mPkRecords.
                        mPkRecords = pkRecord;
                        getShareSetting(mPkRecords.getPkId());
                        mView.refreshView(pkRecord);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!mView.isAddedFragment()) {
                            ExpLog.e("PkResultPresenter#getPkRecords()", "fragment isn't add!");
                            return;
                        }

                        // Only the error message reaches the view; mPkRecords keeps its previous
                        // value.
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });

        mSubscriptions.add(subscription);
    }

    /**
     * Emits one value after delayTime ms and then calls getPkRecords on the ui scheduler. A timer
     * error is only logged, and no fetch happens.
     */
    private void getPkRecordsDelay(Long userLatestAnswerTime, int delayTime) {
        ExpLog.d(TAG + "#getPkRecords()", "currentTime=" + System.currentTimeMillis() + "; delay=" + delayTime);
        Subscription subscription = Observable.just(true)
                .delay(delayTime, TimeUnit.MILLISECONDS)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean b) {
                        ExpLog.d(TAG + "#getPkRecords()", "startTime=" + System.currentTimeMillis());
                        getPkRecords(userLatestAnswerTime);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ExpLog.w(TAG + "#getPkRecords()", throwable.getMessage());
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void clickShareBtn(Context context) {
        // Passes the loaded PK's id and name to the base share handler, so mPkRecords must already
        // be set.
        handleClickShareBtn(context, mPkRecords.getPkId(), mPkRecords.getName());
    }

    @Override
    protected void showShareBtn() {
        mView.showShareBtn();
    }

    @Override
    public void goChallenge(boolean isGoChallengeAgain) {
        //关闭当前页面
        mView.getActivity().onBackPressed();
        //通知关闭记录页面
        EventBus.postEventSticky("CLOSE_RECORD_EVENT");

        // The page is closed and the sticky event is posted before this check, so both happen even
        // when no record was loaded.
        if (mPkRecords == null) {
            return;
        }

        // "Again" starts a new random match on the same PK. Otherwise the user is sent to a match
        // against the opponent from this record.
        if (isGoChallengeAgain) {
            PkRandomMatchActivity.launch(mView.getContext(),
                    new PkRandomMatchConfig.Builder().setPkId(mPkRecords.getPkId()).build());
        } else {
            UcUserDisplay ucUserDisplay;
            // The opponent is the other side of the record: the defender if the current user was
            // the challenger, or the challenger otherwise.
            if (PkUserUtils.isCurrentUserChallenger(mPkRecords.getChallenger())) {
                ucUserDisplay = mPkRecords.getDefender();
            } else {
                ucUserDisplay = mPkRecords.getChallenger();
            }

            if (ucUserDisplay == null) {
                ExpLog.e("PkResultPresenter", "ucUserDisplay is null.");
                return;
            }

            PkGoPageHelper.goPagePkMatch(mView.getContext(), mPkRecords.getPkId(),
                    String.valueOf(ucUserDisplay.getUserId()));
        }
    }

    @Override
    public void start() {
        // The indicator goes on before either path, and the successful fetch turns it off.
        mView.setLoadingIndicator(true);

        Long userLatestAnswerTime = formatUserLatestAnswerTimeStr(mUserLatestAnswerTime);
        // For example, a parsed value of 0 or null fetches at once, while a positive time waits
        // 2000 ms first.
        if (userLatestAnswerTime == null || userLatestAnswerTime <= 0) {
            getPkRecords(userLatestAnswerTime);
        } else {
            getPkRecordsDelay(userLatestAnswerTime, DELAY_TIME);
        }
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear unsubscribes and removes the members but leaves the composite usable, so a
            // later start can add new subscriptions.
            mSubscriptions.clear();
        }
    }
}
