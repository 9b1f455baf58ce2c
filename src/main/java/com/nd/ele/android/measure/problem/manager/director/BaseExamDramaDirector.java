/*
 * Drives a measure paper's opening as a chain of flow events, each handler returning an observable
 * of the next event. Subclasses supply the three steps: preparing the config, restoring answers to
 * pick a position, and loading quizzes. This class keeps the current config in
 * mMeasureProblemConfig, replacing it whenever a step yields a non-null config. It stores each
 * incoming event's data before dispatching.
 */
package com.nd.ele.android.measure.problem.manager.director;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;
import com.nd.hy.android.problem.core.util.Arguments;

import rx.Observable;
import rx.functions.Func1;

/**
 * The flow of a measure paper: on creation the paper's config (from the page's arguments) is made ready and the
 * flow starts with it ("problem.core.ON_START"); the start brings back the answers and gives the position to open
 * ("problem.core.ON_PREPARE_QUIZ"); each quiz asked for is loaded ("problem.core.ON_PREPARE_QUIZ_READY", with the
 * config when loading changed it). The data of the event being handled is mEventBundle.
 */
public abstract class BaseExamDramaDirector extends DramaDirector {

    /**
     * Replaced only by non-null configs, so a step that returns null keeps the previous one.
     */
    protected MeasureProblemConfig mMeasureProblemConfig;
    protected Bundle mEventBundle = new Bundle();

    protected abstract Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig config);

    protected abstract Observable<MeasureProblemConfig> onPrepareQuiz(ProblemContext context, int quizPosition);

    /** The position to open, or null when the start failed (an error was posted). */
    protected abstract Observable<Integer> onStart(ProblemContext context);

    private Observable<IEvent> onHandleCreate() {
        // A config in the create event replaces the held one; without it, the field keeps whatever
        // value it had, which may be null.
        MeasureProblemConfig config = (MeasureProblemConfig) mEventBundle.getSerializable("MEASURE_PROBLEM_CONFIG");
        if (config != null) {
            mMeasureProblemConfig = config;
        }
        // The cache is filled from the config as received here and is not refreshed from the
        // prepared config emitted below.
        ExamCacheManager.getInstance().init(mMeasureProblemConfig);
        return getPrepareInfo(mMeasureProblemConfig).map(new Func1<MeasureProblemConfig, IEvent>() {
            @Override
            public IEvent call(MeasureProblemConfig prepared) {
                if (prepared != null) {
                    mMeasureProblemConfig = prepared;
                }
                return FlowEvent.create("problem.core.ON_START", Arguments.create()
                        .putSerializable("MEASURE_PROBLEM_CONFIG", mMeasureProblemConfig).get());
            }
        });
    }

    private Observable<IEvent> onHandleStart(ProblemContext context) {
        Observable<Integer> start = onStart(context);
        // A null start is returned as is, so no ON_PREPARE_QUIZ event follows it.
        if (start == null) {
            return null;
        }
        return start.map(new Func1<Integer, IEvent>() {
            @Override
            public IEvent call(Integer position) {
                // A null position opens the first quiz.
                return FlowEvent.create("problem.core.ON_PREPARE_QUIZ", Arguments.create()
                        .putInt("problem.core.QUIZ_POSITION", position == null ? 0 : position).get());
            }
        });
    }

    private Observable<IEvent> onHandlePrepareQuiz(ProblemContext context, final int quizPosition) {
        return onPrepareQuiz(context, quizPosition).map(new Func1<MeasureProblemConfig, IEvent>() {
            @Override
            public IEvent call(MeasureProblemConfig config) {
                // The position is echoed in the ready event, so it names the quiz that was
                // prepared.
                Arguments arguments = Arguments.create().putInt("problem.core.QUIZ_POSITION", quizPosition);
                if (config != null) {
                    mMeasureProblemConfig = config;
                    arguments.putSerializable("MEASURE_PROBLEM_CONFIG", config);
                }
                return FlowEvent.create("problem.core.ON_PREPARE_QUIZ_READY", arguments.get());
            }
        });
    }

    @NonNull
    @Override
    public Observable<IEvent> onEvent(ProblemContext context, IEvent event) {
        // Stored before dispatch, because the handlers read the event's data from this field
        // rather than from the event.
        mEventBundle = event.getData();
        switch (event.getName()) {
            case "problem.core.ON_CREATE":
                return onHandleCreate();
            case "problem.core.ON_START":
                return onHandleStart(context);
            case "problem.core.ON_PREPARE_QUIZ":
                return onHandlePrepareQuiz(context, mEventBundle.getInt("problem.core.QUIZ_POSITION"));
            // Events other than these three get no follow-up observable.
            default:
                return null;
        }
    }
}
