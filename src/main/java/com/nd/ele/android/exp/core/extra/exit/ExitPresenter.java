/*
 * Implements the exit flow: start reads the answers that still need submitting. It submits them on
 * the IO scheduler and reports back on the UI scheduler, or reports success at once when there is
 * nothing to send. A non-null result list counts as success. A null list or an error counts as
 * failure. Every subscription goes into one CompositeSubscription, which unSubscribe clears when
 * the view detaches.
 */
package com.nd.ele.android.exp.core.extra.exit;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerRestoreManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class ExitPresenter implements ExitContract.Presenter {
    private final ExitContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final ProblemContext mProblemContext;
    private final ExpCoreConfig mExpCoreConfig;
    private CompositeSubscription mSubscriptions;

    ExitPresenter(ExitContract.View view, BaseSchedulerProvider schedulerProvider,
                  ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mProblemContext = problemContext;
        mExpCoreConfig = expCoreConfig;
        mSubscriptions = new CompositeSubscription();
    }

     private void saveAnswer(List<UserAnswerBody> needSubmittedAnswerInfoList) {
        // Switches the dialog to its loading panel before the request starts.
        mView.setLoadingIndicator(true);
        mView.setLoadingContent(R.string.ele_exp_core_loading_save_answer);
        Subscription subscription = ExpAnswerRestoreManager.submitAnswer(mProblemContext, mExpCoreConfig, needSubmittedAnswerInfoList)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<List<UserAnswerInfo>>() {
                    @Override
                    public void call(List<UserAnswerInfo> answerInfos) {
                        // Any non-null list counts as success, even an empty one.
                        if (answerInfos != null) {
                            mView.onSaveSuccess();
                        } else {
                            mView.onSaveFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.onSaveFail();
                    }
                });
        // Tracks the subscription so unSubscribe can cancel it.
        mSubscriptions.add(subscription);
    }

    @Override
    public void start() {
        List<UserAnswerBody> needSubmittedAnswerInfoList = ExpAnswerRestoreManager.getNeedSubmittedAnswerInfoList(mProblemContext);
        // A null or empty list skips the network call entirely.
        if (needSubmittedAnswerInfoList != null && !needSubmittedAnswerInfoList.isEmpty()) {
            saveAnswer(needSubmittedAnswerInfoList);
        } else {
            mView.onSaveSuccess();
        }
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear unsubscribes the tracked subscriptions but keeps the composite usable for
            // later additions.
            mSubscriptions.clear();
        }
    }
}
