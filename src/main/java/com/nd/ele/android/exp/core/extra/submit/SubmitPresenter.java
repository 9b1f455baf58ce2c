/*
 * Drives paper submission: it saves every pending answer, submits the paper under the cached
 * user-paper-answer id, deletes the session's local mark, waits a configured delay and then
 * reports the result or a failure message to the view. All steps form one RxJava chain. Network
 * and database work is subscribed on the io scheduler, and each step that touches the view is
 * observed on the ui scheduler. The chain's subscription is kept in a CompositeSubscription, so
 * unSubscribe can cancel a submission still in flight.
 */
package com.nd.ele.android.exp.core.extra.submit;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerRestoreManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 提交试卷presenter
 *
 */
class SubmitPresenter implements SubmitContract.Presenter {

    public static final String TAG = "SubmitPresenter";
    private final BaseSchedulerProvider mSchedulerProvider;
    private final DataLayer mDataLayer;
    private final SubmitContract.View mView;
    /**
     * Holds the submissions started by submitAnswerAndPaper; clearing it cancels them, and the
     * container still accepts new ones afterwards.
     */
    private final CompositeSubscription mSubscriptions;
    private final ProblemContext mProblemContext;
    private final ExpCoreConfig mExpCoreConfig;

    SubmitPresenter(SubmitContract.View view, DataLayer dateLayer
            , BaseSchedulerProvider schedulerProvider, ProblemContext context, ExpCoreConfig expCoreConfig) {
        mView = view;
        mDataLayer = dateLayer;
        mSchedulerProvider = schedulerProvider;
        mProblemContext = context;
        mExpCoreConfig = expCoreConfig;

        mSubscriptions = new CompositeSubscription();

    }

    @Override
    public void start() {

    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear rather than unsubscribe cancels in-flight work, including a pending delay,
            // without closing the container, so a later submitAnswerAndPaper on this presenter is
            // still tracked.
            mSubscriptions.clear();
        }
    }


    @Override
    public void submitAnswerAndPaper(final boolean isAutoMark) {
        // The indicator is shown before subscribing, so the save-answer message is visible while
        // the answers are uploaded.
        mView.setLoadingIndicator(true);
        mView.setLoadingContent(R.string.ele_exp_core_loading_save_answer);
        Subscription subscription =
                //提交全部作答
                ExpAnswerRestoreManager.submitAnswerInAll(mProblemContext, mExpCoreConfig)
                        .subscribeOn(mSchedulerProvider.io())
                        .observeOn(mSchedulerProvider.ui())
                        .flatMap(new Func1<Boolean, Observable<UserPaperAnswer>>() {
                            //提交试卷
                            @Override
                            public Observable<UserPaperAnswer> call(Boolean aBoolean) {
                                // Runs on the ui scheduler because of the observeOn above. Any
                                // emitted value, true or false, moves on to the paper submission,
                                // while a failure goes straight to the error handler. Back is
                                // disabled from here on, while the paper itself is being
                                // submitted.
                                mView.setLoadingContent(R.string.ele_exp_core_loading_submit);
                                mView.disableBack(true);
                                return mDataLayer.getAnswerService()
                                        .submitPaper(ExpCacheManager.getInstance().getUserPaperAnswerId());
                            }
                        })
                        .subscribeOn(mSchedulerProvider.io())
                        .observeOn(mSchedulerProvider.ui())
                        .flatMap(new Func1<UserPaperAnswer, Observable<UserPaperAnswer>>() {
                            //清除标记
                            @Override
                            public Observable<UserPaperAnswer> call(final UserPaperAnswer userPaperAnswer) {
                                // The local mark is deleted only after the server returned the
                                // submitted paper. The map drops the delete result and passes that
                                // UserPaperAnswer on, so the final subscriber receives the server
                                // response.
                                return mDataLayer.getAnswerDbService()
                                        .deleteUserMark(mExpCoreConfig.getSessionId())
                                        .map(new Func1<Boolean, UserPaperAnswer>() {
                                            @Override
                                            public UserPaperAnswer call(Boolean aBoolean) {
                                                ExpLog.d(TAG, "submitSuccessTime=" + System.currentTimeMillis());
                                                return userPaperAnswer;
                                            }
                                        });
                            }
                        })
                        .subscribeOn(mSchedulerProvider.io())
                        .observeOn(mSchedulerProvider.ui())
                        .delay(mExpCoreConfig.getSubmitSuccessDelayMs(), TimeUnit.MILLISECONDS, mSchedulerProvider.ui())//延迟回调显示结果
                        .subscribe(new Action1<UserPaperAnswer>() {
                            @Override
                            public void call(UserPaperAnswer userPaperAnswer) {
                                // The value arrives getSubmitSuccessDelayMs later on the ui
                                // scheduler; for example, 1500 gives a 1.5 s pause after the mark
                                // is deleted. The isViewAdd check drops the result if the view was
                                // detached in the meantime.
                                if (mView.isViewAdd()) {
                                    ExpLog.d(TAG, "submitSuccessDelayTime=" + System.currentTimeMillis());
                                    //提交试卷成功
                                    mView.onSubmitSuccess(userPaperAnswer);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ExpLog.w("SubmitPresenter#submitAnswerAndPaper()", throwable.getMessage());
                                // Every failure in the chain ends here. With a connection, the
                                // generic submit-failure text is shown; offline, the network-error
                                // text is shown instead.
                                if (mView.isViewAdd()) {
                                    //提交试卷失败
                                    int errMsg = NetStateManager.onNet() ? R.string.ele_exp_core_submit_fail : R.string.ele_exp_data_network_error;
                                    mView.onSubmitError(errMsg);
                                }
                            }


                        });
        mSubscriptions.add(subscription);
    }

}
