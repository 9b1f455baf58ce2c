/*
 * Loads one quiz position and handles its submission for the fragment view. start() checks whether
 * the quiz is ready. If it is, the presenter reads the player type from the quiz's expand data and
 * asks the view to load it. If not, it posts ON_PREPARE_QUIZ and waits for the fragment to call
 * start() again. On submit, an unsupported quiz skips straight ahead, and the config may block an
 * unfinished answer. Problem type 3 reveals the result locally, and other types send the answer
 * through an RxJava chain that, for type 4, also fetches a mark before moving to the next quiz or
 * submitting the paper. Subscriptions collect in a CompositeSubscription that unSubscribe clears.
 */
package com.nd.ele.android.exp.core.player.quiz;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.SharePrefUtil;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerRestoreManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.core.provider.ExpPlayerEventProvider;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.Serializable;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * <pre>
 * desc  : 小题播放Presenter
 * </pre>
 */

class QuizPlayerPresenter implements QuizPlayerContract.Presenter {

    private final QuizPlayerContract.View mView;
    private final ExpCoreConfig mExpCoreConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final ProblemContext mProblemContext;
    private final int mQuizPosition;

    /**
     * Collects the submit chains so unSubscribe can cancel them.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Records whether the answer upload succeeded, so the error handler can tell an upload failure
     * from a marking failure.
     */
    private boolean mIsSubmitSuccess;

    QuizPlayerPresenter(QuizPlayerContract.View view, ExpCoreConfig expCoreConfig, BaseSchedulerProvider schedulerProvider, ProblemContext problemContext, int quizPosition) {
        mView = view;
        mExpCoreConfig = expCoreConfig;
        mSchedulerProvider = schedulerProvider;
        mProblemContext = problemContext;
        mQuizPosition = quizPosition;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Reads "QUIZ_PLAYER_TYPE" from the quiz's expand data. It returns UNKNOWN when the quiz is
     * missing or the stored value is not a QuizPlayerType.
     */
    private QuizPlayerType getQuizPlayerType(ProblemContext problemContext, int quizPosition) {
        Quiz quiz = problemContext.getQuiz(quizPosition);
        if (quiz == null) {
            return QuizPlayerType.UNKNOWN;
        }
        Serializable serializable = quiz.getSerialExpand("QUIZ_PLAYER_TYPE");
        if (serializable != null && serializable instanceof QuizPlayerType) {
            return (QuizPlayerType) serializable;
        } else {
            return QuizPlayerType.UNKNOWN;
        }
    }

    private boolean isRight() {
        Answer answer = mProblemContext.getUserAnswer(mQuizPosition);
        return answer != null && answer.isRight();
    }

    private void nextQuizOrSubmitPaper() {
        //最后一道题
        if (isLastQuiz()) {
            // On the last quiz the spinner is cleared before the paper is handed in. Otherwise
            // ON_NEXT_QUIZ carries the current position.
            mView.setSubmitAnswerLoadingIndicator(false);
            EventBus.postEvent("ele.exp.core.ON_MANUAL_SUBMIT_PAPER");
        } else {
            EventBus.postEvent("ele.exp.core.ON_NEXT_QUIZ", mQuizPosition);
        }
    }

    private void remoteQuizData() {
        // The overlay shown here is removed by the fragment when ON_QUIZ_LOAD_FINISHED arrives.
        mView.setLoadingIndicator(true);
        if (mProblemContext.isQuizReady(mQuizPosition)) {
            QuizPlayerType quizPlayerType = getQuizPlayerType(mProblemContext, mQuizPosition);
            mView.loadQuizPlayer(quizPlayerType);
        } else {
            // The quiz is not ready yet, so preparation is requested. The fragment calls start()
            // again on ON_PREPARE_QUIZ_READY for this position.
            EventBus.postEvent("ele.exp.core.ON_PREPARE_QUIZ", mQuizPosition);
        }
    }

    /**
     * 提交用户答案并获取服务返回的批阅结果，然后进入下一小题或交卷
     */
    private void submitUserAnswer() {
        mView.setSubmitAnswerLoadingIndicator(true);
        // Reset on every submission, so a failure is judged only by this attempt.
        mIsSubmitSuccess = false;
        Subscription subscribe = ExpAnswerRestoreManager.submitAnswerInPosition(mProblemContext, mExpCoreConfig, mQuizPosition)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<UserAnswerInfo, Observable<UserQuestionMark>>() {
                    @Override
                    public Observable<UserQuestionMark> call(UserAnswerInfo userAnswerInfo) {
                        // Reaching flatMap means the upload succeeded. Setting the flag first
                        // makes a later marking error show the "mark failed" toast.
                        mIsSubmitSuccess = true;
                        // Only problem type 4 fetches a mark. Otherwise a null item flows on, and
                        // the subscriber builds a position-only info from it.
                        if (userAnswerInfo == null || mProblemContext.getProblemType() != 4) {
                            return Observable.just(null);
                        }
                        String questionId = ExpPaperManager.findQuizIdByIndex(mQuizPosition);
                        // The answer's update time is converted to a long and sent with the
                        // session id and question id to look up that answer's mark.
                        long updateTime = TimeUtils.formatLong(userAnswerInfo.getUpdateTime());
                        return ExpDataLayerHelper.INSTANCE.getMarkService().getUserQuestionMark(mExpCoreConfig.getSessionId(), questionId, updateTime);
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserQuestionMark>() {
                    @Override
                    public void call(UserQuestionMark userQuestionMark) {
                        // A mark yields score, status and position, while null yields position
                        // only. Either way the info is posted, then the flow advances.
                        QuestionMarkInfo info = userQuestionMark != null ? new QuestionMarkInfo(userQuestionMark.getScore(), userQuestionMark.getStatus(), mQuizPosition)
                                : new QuestionMarkInfo(mQuizPosition);
                        ExpPlayerEventProvider.postQuestionMark(info);
                        nextQuizOrSubmitPaper();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Either failure stops the spinner and shows a toast but does not advance,
                        // so the user can tap submit again.
                        mView.setSubmitAnswerLoadingIndicator(false);
                        mView.showToast(AppContextUtil.getString(mIsSubmitSuccess ? R.string.ele_exp_core_mark_user_answer_fail : R.string.ele_exp_core_submit_user_answer_fail));
                    }
                });

        mSubscriptions.add(subscribe);
    }

    @Override
    public void handleSubmitClick() {
        // An unsupported quiz is never submitted; the flow just advances.
        if (!isSupportQuizType()) {//不支持的quizType
            nextQuizOrSubmitPaper();
            //不允许提交未完成的题
        } else if (mExpCoreConfig.isNotAllowSubmitUndoQuiz() && !isDone()) {
            mView.showUndoDialog();
        } else {//可以提交
            // Type 3 shows the result without a server call. It advances only on the last quiz, or
            // when the config auto-advances right answers and this one is right.
            if (mProblemContext.getProblemType() == 3) {
                mView.showResponseResult();
                if (isLastQuiz() || (mExpCoreConfig.isBlankRightResultAndAutoNext() && isRight())) {
                    nextQuizOrSubmitPaper();
                }
                // The preference defaults to true and is set to false here. So
                // ExpExtraEventProvider.postFirstErrorQuestion fires only for the first wrong
                // answer while that stored flag stays false.
                if (!isRight() && SharePrefUtil.getInstance(mView.getContext()).getBoolean("is_first_error_question", true)) {
                    SharePrefUtil.getInstance(mView.getContext()).setValue("is_first_error_question", false);
                    String quizId = ExpPaperManager.findQuizIdByIndex(mQuizPosition);
                    ExpExtraEventProvider.postFirstErrorQuestion(quizId);
                }
            } else {
                submitUserAnswer();
            }
        }
    }

    @Override
    public boolean isDone() {
        Answer answer = mProblemContext.getUserAnswer(mQuizPosition);
        return answer != null && answer.isDone();
    }

    @Override
    public boolean isLastQuiz() {
        // For example, with 5 quizzes positions 4 and above count as last. With 0 quizzes the
        // threshold is -1, so every position counts as last.
        return mQuizPosition >= mProblemContext.getCurrentQuizCount() - 1;
    }

    @Override
    public boolean isSupportQuizType() {
        Quiz quiz = mProblemContext.getQuiz(mQuizPosition);
        if (quiz != null) {
            Serializable serializable = quiz.getSerialExpand("IS_SUPPORT_QUIZ_TYPE");
            // True only when the stored value is Boolean true; a missing or non-Boolean value
            // means unsupported.
            return serializable != null && serializable instanceof Boolean && (Boolean) serializable;
        } else {
            return false;
        }
    }

    @Override
    public void start() {
        remoteQuizData();
    }

    @Override
    public void unSubscribe() {
        // clear() cancels pending submits but leaves the composite usable for later ones.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
