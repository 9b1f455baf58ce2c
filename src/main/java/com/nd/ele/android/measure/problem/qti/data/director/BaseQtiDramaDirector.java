package com.nd.ele.android.measure.problem.qti.data.director;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;

import rx.Observable;

/**
 * Runs a QTI paper's flow: on create, the config's QTI paper becomes the context's quizzes and the flow starts;
 * what follows the start is the subclass's.
 */
public abstract class BaseQtiDramaDirector extends DramaDirector {

    protected final MeasureProblemConfig mMeasureProblemConfig;

    public BaseQtiDramaDirector(MeasureProblemConfig config, Bundle savedInstanceState) {
        mMeasureProblemConfig = config;
    }

    @Override
    public Observable<IEvent> onEvent(ProblemContext context, IEvent event) {
        if ("problem.core.ON_CREATE".equals(event.getName())) {
            QtiPaperManager.initPaper(context, mMeasureProblemConfig.getQtiPaper());
            return Observable.<IEvent>just(FlowEvent.create("problem.core.ON_START"));
        }
        return onFlowEvent(context, event);
    }

    protected abstract Observable<IEvent> onFlowEvent(ProblemContext context, IEvent event);

    /** The quiz the paper opens at: the config's location (counted from 1), else the first. */
    protected IEvent prepareQuizReady() {
        long location = mMeasureProblemConfig.getLocation();
        int position = location > 0 ? (int) location - 1 : 0;
        Bundle data = new Bundle();
        data.putInt("problem.core.QUIZ_POSITION", position);
        data.putSerializable("MEASURE_PROBLEM_CONFIG", mMeasureProblemConfig);
        return FlowEvent.create("problem.core.ON_PREPARE_QUIZ_READY", data);
    }
}
