/*
 * Runs the save before exit. start checks how many answers still need saving and either reports
 * success at once, or shows a loading state and saves them on the IO scheduler. The result reaches
 * the view on the UI scheduler as success or failure. unSubscribe cancels a save in progress.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.exit;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Saves the answers not yet saved on the exam service, then tells the view to exit; with none, it exits at once.
 */
class ExitPresenter implements ExitContract.Presenter {
    private final ExitContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final ProblemContext mProblemContext;
    private final MeasureProblemConfig mMeasureProblemConfig;
    /**
     * Holds the save subscription so unSubscribe can cancel it; clear leaves the composite usable
     * for a later start.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    ExitPresenter(ExitContract.View view, BaseSchedulerProvider schedulerProvider,
                  ProblemContext problemContext, MeasureProblemConfig measureProblemConfig) {
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mProblemContext = problemContext;
        mMeasureProblemConfig = measureProblemConfig;
    }

    @Override
    public void start() {
        if (QtiAnswerRestoreManager.getNeedSubmittedUserAnswerSize(mProblemContext, false) <= 0) {
            mView.onSaveSuccess();
            return;
        }
        // The loading state is shown only when there is something to save, with the save-answer
        // text, before the save starts.
        mView.setLoadingIndicator(true);
        mView.setLoadingContent(R.string.hyee_loading_save_answer);
        // The emitted Boolean is not read: any emitted value reports success, and only an error
        // reports failure. The loading indicator is not turned off here in either case.
        Subscription subscription = QtiAnswerRestoreManager.saveAnswerToRemote(mProblemContext, mMeasureProblemConfig, false)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean saved) {
                        mView.onSaveSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.onSaveFail();
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }
}
