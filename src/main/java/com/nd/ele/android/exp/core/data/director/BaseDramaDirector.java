/*
 * Drives the problem-core event flow for the exercise player. onEvent sends the three lifecycle
 * events to handlers, and each handler runs a loading Observable and maps a successful result to
 * the next event in the chain. ON_CREATE leads to ON_START, ON_START to ON_PREPARE_QUIZ, and
 * ON_PREPARE_QUIZ to ON_PREPARE_QUIZ_READY, with the problem status set to 1, 2 and 3 along the
 * way. Subclasses supply the start position and the per-quiz loading. The shared ExpCacheManager
 * singleton is restored from saved state in the constructor and saved again in
 * onSaveInstanceState.
 */
package com.nd.ele.android.exp.core.data.director;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.ele.android.exp.core.data.manager.ExpAnswerResponseManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;

import rx.Observable;
import rx.functions.Func1;

public abstract class BaseDramaDirector extends DramaDirector {

    public static final String TAG = "BaseDramaDirector";

    protected ExpCoreConfig mExpCoreConfig;

    /**
     * Data of the most recent event; it is overwritten on every onEvent call before dispatch.
     */
    protected Bundle mEventBundle;

    public BaseDramaDirector(ExpCoreConfig config, Bundle savedInstanceState) {
        this.mExpCoreConfig = config;
        // The cache is restored before any event is handled, so cached answers survive recreation;
        // the key must match the one written in onSaveInstanceState.
        if (savedInstanceState != null) {
            ExpCacheManager.setInstance((ExpCacheManager) savedInstanceState.
                    getSerializable("data_cache_manager"));
        }
    }

    @Override
    @NonNull
    public Observable<IEvent> onEvent(final ProblemContext context, IEvent event) {
        mEventBundle = event.getData();
        Observable<IEvent> res = null;
        // Event names not listed here leave res null, which the check below turns into a single
        // null event.
        switch (event.getName()) {
            case "problem.core.ON_CREATE":
                res = onHandleCreate(context);
                break;
            case "problem.core.ON_START": {
                res = onHandleStart(context);
                break;
            }
            case "problem.core.ON_PREPARE_QUIZ": {
                res = onHandlePrepareQuiz(context, event.getData().getInt("problem.core.QUIZ_POSITION", -1));
                break;
            }
            default:
                break;
        }

        // Keeps the @NonNull contract: callers always receive an Observable, which emits one null
        // item when there is nothing to do.
        if (res == null) {
            res = Observable.just(null);
        }

        return res;
    }

    /**
     * onCreate事件 加载完成后回调ON_START
     *
     * @param context 上下文
     */
    private Observable<IEvent> onHandleCreate(final ProblemContext context) {
        Observable<IEvent> res = null;
        Observable<Boolean> result = onCreate();
        if (result != null) {
            res = result.map(new Func1<Boolean, IEvent>() {
                @Override
                public IEvent call(Boolean aBoolean) {
                    // A false load result yields a null event, so the flow stops here and the
                    // status stays unchanged.
                    if (aBoolean) {
                        context.setProblemStatus(1);
                        return FlowEvent.create("problem.core.ON_START");
                    }
                    return null;
                }
            });
        } else {
            res = Observable.just(null);
        }
        return res;
    }

    /**
     * ON_CREATE 加载用户作答和参考路径
     */
    private Observable<Boolean> onCreate() {
        // 清空缓存
        ExpCacheManager.clearCache();
        // The cache is cleared before loading so answers left over from an earlier paper are not
        // reused. The user answers are loaded first and the reference path second; the first
        // Boolean is ignored, so the emitted value is the one from getRefPath.
        return ExpAnswerResponseManager.getUserPaperAnswer(mExpCoreConfig)
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        // 加载参考路径
                        return ExpResourceManager.getRefPath();
                    }
                });
    }

    /**
     * onStart事件 取得起始位置后回调ON_PREPARE_QUIZ
     *
     * @param context 上下文
     */
    protected Observable<IEvent> onHandleStart(final ProblemContext context) {
        Observable<IEvent> res = null;
        Observable<Integer> result = onStart(context, mExpCoreConfig);
        if (result != null) {
            res = result.map(new Func1<Integer, IEvent>() {
                @Override
                public IEvent call(Integer start) {
                    // A negative start stops the flow. For example, a start of 0 sets status 2 and
                    // emits ON_PREPARE_QUIZ with position 0.
                    if (start >= 0) {
                        context.setProblemStatus(2);
                        return QuizEvent.create("problem.core.ON_PREPARE_QUIZ", start);
                    }
                    return null;
                }

            });
        } else {
            res = Observable.just(null);
        }
        return res;
    }

    /**
     * onPrepareQuiz事件 加载资源，然后回调ON_PREPARE_QUIZ_READY
     *
     * @param context 上下文
     */
    private Observable<IEvent> onHandlePrepareQuiz(final ProblemContext context, final int quizPosition) {
        Observable<IEvent> res = null;
        int quizIndex;
        // Out-of-range positions are clamped to the last quiz index. For example, with 5 quizzes,
        // position 7 gives index 4. Smaller positions, including the default of -1, are converted
        // through the context.
        if (quizPosition >= context.getCurrentQuizCount()) {
            quizIndex = context.getCurrentQuizCount() - 1;
        } else {
            quizIndex = context.getQuizIndexByPosition(quizPosition);
        }
        Observable<Boolean> result = onPrepareQuiz(context, mExpCoreConfig, quizIndex);
        if (result != null) {
            res = result.map(new Func1<Boolean, IEvent>() {
                @Override
                public IEvent call(Boolean aBoolean) {
                    if (aBoolean) {
                        context.setProblemStatus(3);
                        // The ready event carries the requested position and not the clamped
                        // index; with the example above it still reports 7.
                        return QuizEvent.create("problem.core.ON_PREPARE_QUIZ_READY", quizPosition);
                    }
                    return null;
                }
            });
        } else {
            res = Observable.just(null);
        }
        return res;
    }

    /**
     * Subclasses emit true when the quiz at quizIndex can be shown; a null Observable is treated
     * as nothing to do.
     */
    protected abstract Observable<Boolean> onPrepareQuiz(ProblemContext context, ExpCoreConfig expCoreConfig,
                                                         int quizIndex);

    /**
     * Subclasses emit the quiz position to start from; a negative value ends the flow before
     * ON_PREPARE_QUIZ.
     */
    protected abstract Observable<Integer> onStart(ProblemContext context, ExpCoreConfig expCoreConfig);

    public void onDestroy() {
        ExpLog.d(TAG, "onDestroy");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cache singleton is written under the same key the constructor reads back.
        outState.putSerializable("data_cache_manager",
                ExpCacheManager.getInstance());
    }
}
