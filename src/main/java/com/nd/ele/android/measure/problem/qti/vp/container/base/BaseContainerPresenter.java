/*
 * Drives the quiz container screen: start() builds a ProblemDrama around the ProblemContext and a
 * director supplied by the subclass, then reacts to the events the drama emits through a
 * registered viewer. The start event and the first quiz-ready event refresh the config, the first
 * quiz-ready event also fixes the starting position and has the view show the quiz body, later
 * ready events are forwarded on the EventBus, and error events become dialogs or an error
 * indicator. The current position lives in a restorable field that view callbacks update and
 * getCurrentPosition reports. The constructor must supply a non-null config before start(), since
 * building the drama reads its response type.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.base;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.exception.AnswerConflictException;
import com.nd.ele.android.measure.problem.manager.ExamCodeTable;
import com.nd.ele.android.measure.problem.qti.data.director.BaseQtiDramaDirector;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.ProblemDrama;
import com.nd.hy.android.problem.core.util.Arguments;

import java.io.Serializable;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 容器 Presenter
 */
public abstract class BaseContainerPresenter implements ContainerContract.Presenter {

    public ContainerContract.View mView;

    /**
     * Cleared in unSubscribe when the view stops.
     */
    protected CompositeSubscription mSubscriptions;

    /**
     * Restored under the key PROBLEM_CONTEXT; if it is still null when start() runs, initDrama
     * creates a fresh context.
     */
    @Restore("PROBLEM_CONTEXT")
    public ProblemContext mProblemContext;

    public MeasureProblemConfig mMeasureProblemConfig;

    /**
     * 当前显示的题目序号
     */
    @Restore("QUIZ_CURRENT_POSITION")
    public int mCurQuizPosition;

    public ProblemDrama mDrama;

    /**
     * Stays true until the first quiz-ready event is handled, and also decides whether
     * ON_PREPARE_QUIZ errors still reach the view.
     */
    private boolean mIsFirstPrepareQuiz = true;

    /**
     * Registered on the drama in initDrama; each case handles one event name and any other event
     * is ignored.
     */
    private DramaViewer mDramaViewer = new DramaViewer() {

        @Override
        protected void onReceiveEvent(ProblemContext context, IEvent event) {
            switch (event.getName()) {
                case "problem.core.ON_START": {
                    //开始请求插件会给一个最终的全局数据作用
                    updateMeasureProblemConfig(event);
                    break;
                }
                case "problem.core.ON_PREPARE_QUIZ_READY": {
                    //若是第一次进入做题页面
                    if (mIsFirstPrepareQuiz) {
                        mIsFirstPrepareQuiz = false;

                        updateMeasureProblemConfig(event);

                        //带入position值又virtualPager会自动处理跳转
                        mCurQuizPosition = event.getData().getInt("problem.core.QUIZ_POSITION", mCurQuizPosition);
                        // Clamps into range: with 5 quizzes a position of 7 becomes 4; with 0
                        // quizzes it becomes -1, and showQuizBody then shows the error indicator
                        // instead of a body.
                        if (mCurQuizPosition >= context.getCurrentQuizCount()) {
                            mCurQuizPosition = context.getCurrentQuizCount() - 1;
                        }

                        // Subclass hook, called with the already clamped position before the body
                        // is shown.
                        firstPrepareQuizReady(mCurQuizPosition);

                        showQuizBody();

                    } else {
                        // After the first time, readiness is re-posted as a sticky EventBus event
                        // carrying the position, or 0 when the event has none.
                        EventBus.postEventSticky("ele.measure.problem.ON_PREPARE_QUIZ_READY", event.getData().getInt("problem.core.QUIZ_POSITION", 0));
                    }
                    break;
                }
                case "qti.problem.ON_RESET_PROBLEM": {
                    mCurQuizPosition = 0;
                    //答案被删除的话。位置置位0
                    showQuizBody();
                    break;
                }
                case "problem.core.ON_ERROR": {
                    Serializable entry = event.getData().getSerializable("problem.core.PROBLEM_ERROR_ENTRY");
                    if (entry != null && entry instanceof ProblemErrorEntry) {
                        handleError((ProblemErrorEntry) entry);
                    }
                    break;
                }
            }
        }
    };

    /**
     * 处理异常
     *
     * @param entry ProblemErrorEntry
     */
    private void handleError(ProblemErrorEntry entry) {
        // A null throwable ends handling with nothing shown.
        Throwable throwable = entry.getThrowable();
        if (throwable != null) {

            //权限问题
            if (throwable instanceof InternalServerException) {
                // A server error without a code, or with any code other than the disabled-joining
                // one, falls back to the common handling.
                String code = ((InternalServerException) throwable).getCode();
                if (code == null) {
                    handleCommonError(entry);
                    return;
                }
                switch (code) {
                    case "WAF/AUXO_EXAM_NEEDJOINING_DISABLED": {
                        mView.showDisableDialog();
                        break;
                    }
                    default:
                        handleCommonError(entry);
                        break;
                }
            } else {
                handleCommonError(entry);
            }
        }
    }

    /**
     * 加载通用 error
     * @param entry ProblemErrorEntry
     */
    protected void handleCommonError(ProblemErrorEntry entry) {
        // Only errors raised by the create, start and prepare-quiz steps reach the view; entries
        // with another event name, or missing a throwable or a name, are dropped.
        Throwable throwable = entry.getThrowable();
        String name = entry.getErrorEventName();
        if (throwable != null && name != null) {
            switch (name) {
                case "problem.core.ON_CREATE": {
                    mView.showErrorIndicator(throwable.getMessage());
                    break;
                }
                case "problem.core.ON_START": {
                    if (throwable instanceof AnswerConflictException) {
                        mView.showAnswerConflictDialog();
                    } else {
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                    break;
                }
                case "problem.core.ON_PREPARE_QUIZ": {
                    // Prepare failures are shown only before the first quiz became ready; later
                    // ones stay silent.
                    if (mIsFirstPrepareQuiz) {
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                    break;
                }
            }
        }
    }

    /**
     * 展示题干
     */
    private void showQuizBody() {
        // A count of zero or less means there is nothing to show, so an error message replaces the
        // body.
        if (mProblemContext.getCurrentQuizCount() <= 0) {
            mView.showErrorIndicator(AppContextUtil.getString(R.string.hyee_get_quiz_fail));
        } else {
            mView.showQuizBody(mProblemContext.getCurrentQuizCount(), mCurQuizPosition);
        }
    }

    private void initDrama() {

        if (mProblemContext == null) {
            mProblemContext = new ProblemContext();
        }
        // Reads the config's response type, so a null config fails here.
        mProblemContext.setProblemType(ExamCodeTable.transformProblemType(mMeasureProblemConfig.getMeasureResponseType()));

        BaseQtiDramaDirector qtiDramaDirector = getDramaDirector();

        // The director comes from the subclass; the same context object is handed to the view at
        // the end.
        mDrama = new ProblemDrama(mProblemContext, qtiDramaDirector);
        // Work is subscribed on the IO scheduler and results are delivered on the Android main
        // thread.
        mDrama.setSubscribeScheduler(Schedulers.io());
        mDrama.setUiScheduler(AndroidSchedulers.mainThread());
        mDrama.registerViewer(mDramaViewer);
        // The viewer is registered first, so it is attached before the drama begins acting.
        mDrama.action();
        mView.setProblemContext(mProblemContext);
    }

    protected abstract BaseQtiDramaDirector getDramaDirector();

    private void updateMeasureProblemConfig(IEvent event) {
        Serializable obj = event.getData().getSerializable("MEASURE_PROBLEM_CONFIG");
        if (obj != null && obj instanceof MeasureProblemConfig) {
            mMeasureProblemConfig = (MeasureProblemConfig) obj;
            mView.updateMeasureProblemConfig(mMeasureProblemConfig);
        }
    }

    public BaseContainerPresenter(ContainerContract.View view, MeasureProblemConfig measureProblemConfig) {
        mView = view;
        mMeasureProblemConfig = measureProblemConfig;

        mSubscriptions = new CompositeSubscription();
    }

    protected void firstPrepareQuizReady(int quizPosition){
    }

    /**
     * 当前是第几题
     *
     * @return int
     */
    @Override
    public int getCurrentPosition() {
        return mCurQuizPosition;
    }


    @Override
    public void onQuizPositionChange(int position) {
        // Moving to any quiz but the first posts ON_QUIZ_DONE for the quiz being left, using the
        // old position before it is overwritten, and only for normal response types; going from 2
        // to 3 marks quiz 2 done, while moving to 0 posts nothing.
        if (position > 0) {
            if (mProblemContext.isNormalResponseType()) {
                postEvent("problem.core.ON_QUIZ_DONE", mCurQuizPosition);
            }
        }
        mCurQuizPosition = position;
    }

    @Override
    public void postEvent(String eventName, int position) {
        // Wraps the position under problem.core.QUIZ_POSITION; it relies on mDrama, so it only
        // works after start().
        mDrama.postEvent(FlowEvent.create(eventName, Arguments.create().putInt("problem.core.QUIZ_POSITION", position).get()));
    }

    @Override
    public void start() {
        initDrama();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Before start() there is no drama and nothing is saved.
        if (mDrama != null) {
            mDrama.onSaveInstanceState(outState);
        }
    }

}
