/*
 * Runs the answering stage of a periodic assessment in the paper player. onStart loads the paper's
 * quiz ids and answer card, copies the questions (and, when resuming, the saved answers) from
 * PeriodPrepareDataCache, starts the paper at the first position to answer, and for a resumed
 * session also updates the answer mark info. onHandleStart turns that position into a quiz-ready
 * event and starts a timer. The timer posts a save event every SAVE_ANSWER_INTERVAL_TIME seconds,
 * and onEvent turns that event into a full submit of the answers. The cache must be filled before
 * onStart runs, and onDestroy stops the timer.
 */
package com.nd.ele.android.exp.period.vp.response;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerDbManager;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerResponseManager;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerRestoreManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.period.PeriodicContinuePrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicPrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicUserAnswerAndQuestion;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.android.ele.timer.core.RxTimer;

import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.functions.Func1;

public class PeriodDramaResponseDirector extends BaseDramaDirector {
    public static final String TAG                         = "PeriodDramaResponseDirector";

    /**
     * 保存答案的时间间隔（秒）
     */
    private static final int    SAVE_ANSWER_INTERVAL_TIME = 10;

    /**
     * Created only by startTimer once the paper has started, and released by destroyTimer when the
     * director is destroyed.
     */
    private RxTimer             mTimer;

    public PeriodDramaResponseDirector(ExpCoreConfig expCoreConfig, Bundle savedInstanceState) {
        super(expCoreConfig, savedInstanceState);
    }

    /**
     * The null check lets this run before the timer exists or more than once, and clearing the
     * field stops a later call from destroying the same timer twice.
     */
    private void destroyTimer() {
        if (null != mTimer) {
            mTimer.destroy();
            mTimer = null;
        }
    }

    /**
     * Sends every answer through ExpAnswerRestoreManager.submitAnswerInAll, and maps each Boolean
     * result to a null event, so nothing follows on from the save.
     */
    private Observable<IEvent> onHandleAnswerToRemote(ProblemContext context) {
        return ExpAnswerRestoreManager.submitAnswerInAll(context, mExpCoreConfig).map(new Func1<Boolean, IEvent>() {
            @Override
            public IEvent call(Boolean aBoolean) {
                return null;
            }
        });
    }

    /**
     * 开始计时（随机的起始秒数）
     */
    private void startTimer() {
        // The start offset is a random whole second from 0 to SAVE_ANSWER_INTERVAL_TIME - 1, that
        // is 0 to 9.
        final int baseSecond = new Random().nextInt(SAVE_ANSWER_INTERVAL_TIME);
        ExpLog.d(TAG, "baseSecond=" + baseSecond);
        mTimer = RxTimer.create().setBaseSecond(baseSecond).setDirection(0).setOnChangeListener(new RxTimer.OnChangeListener() {
            @Override
            public void onChange(long second, String timeString) {
                // Only ticks that are a whole number of intervals past the offset go on: with
                // baseSecond = 3, second values 3, 13 and 23 post a save event, and 4 through 12
                // are dropped.
                if ((second - baseSecond) % SAVE_ANSWER_INTERVAL_TIME != 0) {
                    //只处理SAVE_ANSWER_INTERVAL_TIME整数倍的事件
                    return;
                }
                // The posted event comes back through onEvent, which starts the remote save.
                postEvent(FlowEvent.create("exp.core.SAVE_ANSWER_INTERVAL_TIME"));
            }
        }).start();
    }

    /**
     * 更新本地的试题以及用户答案
     *
     * @param context 考试上下文
     */
    private void updateQuestionAndUserAnswer(ProblemContext context) {
        // Normal mode takes only the questions. Any other response type falls to the else branch
        // and reads the continue data, with saved answers. Null data or null lists are skipped,
        // and no questions are updated.
        if (PeriodPrepareDataCache.getInstance().isNormalResponse()) {
            PeriodicPrepare periodicPrepare = PeriodPrepareDataCache.getInstance().getPeriodicPrepare();
            if (periodicPrepare != null) {
                List<Question> testQuestionDetails = periodicPrepare.getQuestion();
                if (testQuestionDetails != null) {
                    for (Question question : testQuestionDetails) {
                        ExpResourceManager.updateQuestion(context, question);
                    }
                }
            }
        } else {
            PeriodicContinuePrepare periodicContinuePrepare = PeriodPrepareDataCache.getInstance().getPeriodicContinuePrepare();
            if (periodicContinuePrepare != null) {
                List<PeriodicUserAnswerAndQuestion> testQuestionDetails = periodicContinuePrepare.getUserQuestionAnswerAndQuestions();
                if (testQuestionDetails != null) {
                    for (PeriodicUserAnswerAndQuestion entity : testQuestionDetails) {
                        ExpResourceManager.updateQuestion(context, entity.getQuestion());
                        // Each resumed entry puts back its question and then the user's saved
                        // answer to it, so the answer goes in after its question.
                        ExpAnswerResponseManager.updateUserAnswer(context, entity.getUserQuestionAnswer());
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the timer would keep posting save events after the director is gone.
        destroyTimer();
    }

    @Override
    public
    @NonNull
    Observable<IEvent> onEvent(ProblemContext context, IEvent event) {
        // The base class handles the event first, and its result is kept for every event other
        // than the save-interval event.
        Observable<IEvent> iEventObservable = super.onEvent(context, event);
        switch (event.getName()) {
            case "exp.core.SAVE_ANSWER_INTERVAL_TIME":
                iEventObservable = onHandleAnswerToRemote(context);
                break;
            default:
                break;

        }
        // onEvent is marked @NonNull, so a null result becomes an Observable that emits a single
        // null event.
        return iEventObservable == null ? Observable.just(null) : iEventObservable;
    }

    @Override
    public Observable<IEvent> onHandleStart(final ProblemContext context) {
        // If onStart returns null, the start step emits a single null event.
        Observable<Integer> start = onStart(context, mExpCoreConfig);
        return start != null ? start.map(new Func1<Integer, IEvent>() {
            @Override
            public IEvent call(Integer position) {
                IEvent event = null;
                // A negative position leaves the event null, so the problem status stays unchanged
                // and the save timer is not started.
                if (position >= 0) {
                    context.setProblemStatus(3);
                    startTimer();
                    event = QuizEvent.create("problem.core.ON_PREPARE_QUIZ_READY", position);
                }
                return event;
            }
        }) : Observable.just(null);
    }


    @Override
    protected Observable<Boolean> onPrepareQuiz(ProblemContext context, ExpCoreConfig expCoreConfig, int position) {
        return ExpResourceManager.getResponseUnreadyQuizzes(context, position);
    }

    @Override
    protected Observable<Integer> onStart(final ProblemContext context, final ExpCoreConfig expCoreConfig) {
        // The quiz ids and answer card must be ready before the questions and answers are written
        // into the context and the first position is read.
        ExpPaperManager.initQuizIdAndAnswerCardInfo(context, expCoreConfig.getPaperParts());
        updateQuestionAndUserAnswer(context);
        // This position is read after the local questions and answers are updated, so in a resumed
        // session it reflects the restored answers.
        final int position = ExpAnswerResponseManager.getFirstResponsePosition(context);
        return ExpAnswerResponseManager.startPaper(expCoreConfig, position).flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean aBoolean) {
                // Only a resumed session updates the answer mark info. A normal one passes true
                // straight through.
                if (PeriodPrepareDataCache.getInstance().isContinueResponse()) {
                    return ExpAnswerDbManager.updateAnswerMarkInfo(context, expCoreConfig);
                } else {
                    return Observable.just(true);
                }
            }
        }).map(new Func1<Boolean, Integer>() {
            @Override
            public Integer call(Boolean status) {
                // Whatever Boolean arrives, the stream emits the position taken before startPaper.
                return position;
            }
        });

    }
}
