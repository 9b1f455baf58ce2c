/*
 * Drives the result dialog. start shows loading and fetches the user exam session named by the
 * config, and redo creates a new session on the same paper and hands its id to the view. Both
 * requests subscribe on the io scheduler and deliver on the ui scheduler, and each subscription is
 * added to one CompositeSubscription that unSubscribe clears. Apart from that composite, the
 * presenter keeps no state beyond the view, config, schedulers and data layer given to its
 * constructor.
 */
package com.nd.ele.android.exp.wq.result;

import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.response.WqResponseContainerConfig;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class WqResultPresenter implements WqResultContract.Presenter {

    private final WqResultConfig mWqResultConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final DataLayer mDataLayer;
    private final WqResultContract.View mView;
    private CompositeSubscription mSubscriptions;

    WqResultPresenter(
            WqResultContract.View view,
            WqResultConfig wqResultConfig,
            BaseSchedulerProvider schedulerProvider,
            DataLayer dataLayer
    ) {
        mView = view;
        mWqResultConfig = wqResultConfig;
        mSchedulerProvider = schedulerProvider;
        mDataLayer = dataLayer;
        mSubscriptions = new CompositeSubscription();
    }

    private void getExamSessionInfo() {
        // Looks the session up by id and by the latest answer time string passed through
        // DateUtils.formatLong. A null result and a thrown error both end in the view's error
        // indicator; only a real session turns loading off and fills the view.
        Subscription subscription = mDataLayer
                .getExamService()
                .getUserExamSession(mWqResultConfig.getUserExamSessionId(), DateUtils.formatLong(mWqResultConfig.getUserLatestAnswerTime()))
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(
                        new Action1<UserExamSession>() {
                            @Override
                            public void call(UserExamSession userExamSession) {
                                if (userExamSession == null) {
                                    mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
                                } else {
                                    mView.setLoadingIndicator(false);
                                    mView.refreshView(userExamSession);
                                }

                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mView.showErrorIndicator(throwable.getMessage());
                            }
                        }
                );
        mSubscriptions.add(subscription);
    }

    @Override
    public void redo() {
        // Shown first so the redo button is disabled before the request is made.
        mView.setRedoLoadingIndicator(true);

        //创建重做的答题场次
        ExamPaperStrategy strategy = new ExamPaperStrategy(ExamPaperStrategy.FIX_PAPER, mWqResultConfig.getPaperId());

        Subscription subscription = mDataLayer
                .getExamService()
                .createUserExamSession(mWqResultConfig.getExamId(), strategy)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                               @Override
                               public void call(UserExamSession userExamSession) {
                                   // The response type is carried over so the new response screen
                                   // keeps the same mode. The redo indicator is not reset here
                                   // because view.redo finishes the activity.
                                   mView.redo(new WqResponseContainerConfig.Builder()
                                           .setSessionId(userExamSession.getUserExamSessionId())
                                           .setResponseType(mWqResultConfig.getResponseType())
                                           .build());
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the button is restored so the user can retry, and the
                                // error message is shown as a toast.
                                mView.setRedoLoadingIndicator(false);
                                mView.showToast(throwable.getMessage());
                            }
                        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        getExamSessionInfo();
    }

    @Override
    public void unSubscribe() {
        // clear unsubscribes any pending requests while leaving the composite usable for later
        // additions.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
