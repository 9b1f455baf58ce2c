package com.nd.ele.android.measure.problem.qti.data.director;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;
import rx.functions.Func1;

/**
 * The QTI paper answered: the start brings back the saved answers (from the side "ANSWER_OBTAIN_TYPE" names, once
 * the user has settled a conflict) and shows the first quiz; a quiz left is kept on the device, and the timed save
 * sends the answers not yet saved to the exam service.
 */
public class QtiDramaResponseDirector extends BaseQtiDramaDirector {

    public QtiDramaResponseDirector(MeasureProblemConfig config, Bundle savedInstanceState) {
        super(config, savedInstanceState);
    }

    @Override
    protected Observable<IEvent> onFlowEvent(ProblemContext context, IEvent event) {
        switch (event.getName()) {
            case "problem.core.ON_START":
                int obtainType = event.getData().getInt("ANSWER_OBTAIN_TYPE", QtiAnswerRestoreManager.OBTAIN_ANY);
                return QtiAnswerRestoreManager.restoreAnswers(context, mMeasureProblemConfig, obtainType)
                        .map(new Func1<Boolean, IEvent>() {
                            @Override
                            public IEvent call(Boolean restored) {
                                return prepareQuizReady();
                            }
                        });
            case "problem.core.ON_QUIZ_DONE":
                int position = event.getData().getInt("problem.core.QUIZ_POSITION", -1);
                return QtiAnswerRestoreManager.saveAnswerToLocal(context, mMeasureProblemConfig, position)
                        .flatMap(new Func1<Boolean, Observable<IEvent>>() {
                            @Override
                            public Observable<IEvent> call(Boolean saved) {
                                return Observable.empty();
                            }
                        });
            case "qti.problem.ON_SAVE_ANSWER_BY_TIME":
                return QtiAnswerRestoreManager.saveAnswerToRemote(context, mMeasureProblemConfig, false)
                        .flatMap(new Func1<Boolean, Observable<IEvent>>() {
                            @Override
                            public Observable<IEvent> call(Boolean saved) {
                                return Observable.empty();
                            }
                        });
            default:
                return null;
        }
    }
}
