/*
 * Presenter for the title bar that turns a mark click into an in-memory answer change plus a
 * persisted record. handleMarkClick sets the mark on the Answer at the given position, looks up
 * that quiz's id, and saves an AnswerMarkInfo with the config's session id through the answer DB
 * service. The save runs on the io scheduler and delivers on ui. Each save subscription joins a
 * CompositeSubscription, which unSubscribe clears; the fragment calls it in onStop.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.data.model.AnswerMarkInfo;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class ResponseTitleBarPresenter implements ResponseTitleBarContract.Presenter {
    public static final String TAG = "ResponseTitleBarPresenter";
    private final ResponseTitleBarContract.View mView;
    private final ResponseTitleBarConfig mTitleBarConfig;

    private final BaseSchedulerProvider mSchedulerProvider;
    /**
     * clear() unsubscribes everything but leaves the composite usable, so marks saved after an
     * onStop are still tracked.
     */
    private CompositeSubscription mSubscriptions;

    ResponseTitleBarPresenter(ResponseTitleBarContract.View $view,
                              ResponseTitleBarConfig $config, BaseSchedulerProvider $schedulerProvider) {
        mView = $view;
        mTitleBarConfig = $config;
        mSchedulerProvider = $schedulerProvider;
        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void start() {

    }

    @Override
    public void handleMarkClick(ProblemContext $problemContext, boolean $isUserMark, int $position) {
        // The answer is changed before the save. If persistence fails, the in-memory mark keeps
        // the new value; a null answer skips both the change and the save.
        Answer answer = $problemContext.getUserAnswerIfNullCreate($position);
        if (answer != null) {
            answer.setMark($isUserMark);
            // The quiz id is resolved from the same position index, so the stored mark is keyed by
            // quiz id and session rather than by position.
            String id = ExpPaperManager.findQuizIdByIndex($position);
            AnswerMarkInfo markInfo = new AnswerMarkInfo(id, mTitleBarConfig.getSessionId(), $isUserMark);
            Subscription subscription = ExpDataLayerHelper.INSTANCE.getAnswerDbService().saveUserMark(markInfo)
                    .subscribeOn(mSchedulerProvider.io())
                    .observeOn(mSchedulerProvider.ui())
                    .subscribe(new Action1<Boolean>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Boolean aBoolean) {

                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            // Failures are only printed. Neither the view nor the in-memory answer
                            // is reverted.
                            throwable.printStackTrace();
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
