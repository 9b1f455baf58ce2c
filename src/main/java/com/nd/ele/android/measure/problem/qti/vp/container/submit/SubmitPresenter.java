/*
 * Runs the final exam submission as one RxJava chain: it saves the local answers remotely, submits
 * the exam, deletes the stored answers for the paper's quizzes, and then clears the local user
 * mark, reporting progress and the outcome to the view. The paper type picks between the
 * E-learning and QTI managers both for saving answers and for the quiz id list. mIsSubmitSuccess
 * and mUserExam remember what the submit step returned, so a failure in a later cleanup step can
 * still be reported as success. Each chain is kept in mSubscriptions so that unSubscribe can
 * cancel a running submission.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.PaperType;
import com.nd.ele.android.measure.problem.manager.ExamAnswerRestoreManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.exception.ProblemException;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

class SubmitPresenter implements SubmitContract.Presenter{
    private final SubmitContract.View mView;
    private final DataLayer.ProblemService mProblemService;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final CompositeSubscription mSubscriptions;

    private final ProblemContext mProblemContext;
    private final MeasureProblemConfig mMeasureProblemConfig;
    /**
     * Written in doOnNext right after the submit call and read only by the error handler, which
     * uses it to tell a failed submit from a failed cleanup.
     */
    private boolean mIsSubmitSuccess;
    private UserExam mUserExam;

    SubmitPresenter(SubmitContract.View view,
                    DataLayer.ProblemService problemService,
                    BaseSchedulerProvider schedulerProvider,
                    ProblemContext problemContext,
                    MeasureProblemConfig measureProblemConfig) {
        mView = view;
        mProblemService = problemService;
        mSchedulerProvider = schedulerProvider;
        mProblemContext = problemContext;
        mMeasureProblemConfig = measureProblemConfig;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void submitAnswerAndPaper(final boolean isAutoSubmit) {
        mView.setLoadingIndicator(true);
        mView.setLoadingContent(R.string.hyee_loading_save_answer);
        // An E_LEARNING paper saves through ExamAnswerRestoreManager and any other type saves
        // through QtiAnswerRestoreManager, both with the same third argument, true.
        Subscription subscription = (mMeasureProblemConfig.getPaperType() == PaperType.E_LEARNING ?
                ExamAnswerRestoreManager.saveAnswerToRemote(mProblemContext, mMeasureProblemConfig, true) :
                QtiAnswerRestoreManager.saveAnswerToRemote(mProblemContext, mMeasureProblemConfig, true))
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<Boolean, Observable<UserExam>>() {
                    @Override
                    public Observable<UserExam> call(Boolean aBoolean) {
                        // The observeOn(ui) placed before this flatMap makes these view calls run
                        // on the UI scheduler.
                        mView.setLoadingContent(R.string.hyee_loading_submit);
                        // 禁用按下物理返回键
                        mView.disableBack(true);
                        // Nothing in this presenter re-enables back afterwards, on either success
                        // or error.
                        return mProblemService.submitExam(
                                mMeasureProblemConfig.getExamId(), mMeasureProblemConfig.getSessionId(), isAutoSubmit);
                    }
                })
                .doOnNext(new Action1<UserExam>() {
                    @Override
                    public void call(UserExam userExam) {
                        // Example: if submitExam returns an exam and deleteDbAnswerInfo then
                        // fails, this flag is true and the error handler reports success with this
                        // exam.
                        mIsSubmitSuccess = userExam != null;
                        mUserExam = userExam;
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<UserExam, Observable<UserExam>>() {
                    @Override
                    public Observable<UserExam> call(final UserExam userExam) {
                        if (userExam == null) {
                            // A null result becomes an error here; because mIsSubmitSuccess was
                            // set to false just before, the error handler shows a failure or
                            // network message.
                            throw new ProblemException(AppContextUtil.getString(R.string.hyee_submit_fail));
                        }
                        // The quiz ids come from whichever static paper manager matches the paper
                        // type, the same choice made for saving answers.
                        List<String> quizIds = mMeasureProblemConfig.getPaperType() == PaperType.E_LEARNING ? ExamPaperManager.getQuizIds() : QtiPaperManager.getQuizIds();
                        return mProblemService.deleteDbAnswerInfo(mMeasureProblemConfig.getExamId(),
                                mMeasureProblemConfig.getSessionId(), quizIds)
                                .map(new Func1<Boolean, UserExam>() {
                                    @Override
                                    public UserExam call(Boolean aBoolean) {
                                        // The Boolean from the delete is discarded, so the
                                        // submitted exam flows on to the next step unchanged.
                                        return userExam;
                                    }
                                });
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<UserExam, Observable<UserExam>>() {
                    @Override
                    public Observable<UserExam> call(final UserExam userExam) {
                        return mProblemService.clearLocalUserMark(mMeasureProblemConfig.getExamId())
                                .map(new Func1<Boolean, UserExam>() {
                                    @Override
                                    public UserExam call(Boolean aBoolean) {
                                        return userExam;
                                    }
                                });
                    }
                })
                .subscribe(new Action1<UserExam>() {
                               @Override
                               public void call(UserExam userExam) {
                                   // The callback is skipped when the view is no longer added, so
                                   // no UI is touched after the dialog has gone.
                                   if (!mView.isViewAdd()) {
                                       return;
                                   }
                                   mView.onSubmitSuccess(userExam);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!mView.isViewAdd()) {
                                    return;
                                }
                                if (throwable instanceof InternalServerException) {
                                    String key = ((InternalServerException) throwable).getCode();
                                    if (key != null) {
                                        switch (key) {
                                            // These three server codes go to handleRepeatSubmit
                                            // and return early, skipping the success fallback
                                            // below.
                                            case "WAF/AUXO_EXAM_NEEDJOINING_SUBMIT":
                                            case "WAF/AUXO_EXAM_NEEDJOINING_MARKED":
                                            case "WAF/AUXO_EXAM_NEEDJOINING_TIMEOUT":
                                                mView.handleRepeatSubmit();
                                                return;
                                        }
                                    }
                                }
                                // The submit itself succeeded, so an error raised in a later
                                // cleanup step is still shown to the user as a successful
                                // submission.
                                if (mIsSubmitSuccess) {
                                    mView.onSubmitSuccess(mUserExam);
                                } else {
                                    // The message depends on the network state at the moment of
                                    // the error: the fail message when online, otherwise the
                                    // network error message.
                                    mView.onSubmitError(AppContextUtil.getString(NetStateManager.onNet() ? R.string.hyee_submit_fail : R.string.hyee_network_error));
                                }
                            }
                        });
        // Keeping the chain here lets unSubscribe cancel it if the view goes away during the
        // submission.
        mSubscriptions.add(subscription);
    }

    @Override
    public void start() {

    }
    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear() unsubscribes the chains already added but leaves the composite usable, so a
            // later submit can still add to it.
            mSubscriptions.clear();
        }
    }

}
