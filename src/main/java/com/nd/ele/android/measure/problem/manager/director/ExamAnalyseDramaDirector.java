/*
 * Drives the exam analysis flow, working through the config and event bundle it inherits from the
 * base director. On start, it sets up quiz ids and answer-card info. If that setup fails, it posts
 * an error event. Otherwise it returns the analysed user answers and the start position. Quizzes
 * are loaded per position for analysis. An exit event carrying corrected question ids uploads them
 * first and emits the exit event only when the upload reports success.
 */
package com.nd.ele.android.measure.problem.manager.director;

import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamAnswerRestoreManager;
import com.nd.ele.android.measure.problem.manager.ExamAnswerTransformManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.ele.android.measure.problem.manager.ExamPrepareManager;
import com.nd.ele.android.measure.problem.manager.ExamQuizManager;
import com.nd.hy.android.ele.exam.data.exception.EleExamException;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;

import java.io.Serializable;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

/**
 * 试卷分析逻辑控制中心
 */
public class ExamAnalyseDramaDirector extends BaseExamDramaDirector {

    /**
     * Returns null when the bundle has no ArrayList under "CORRECT_QUESTION_LIST"; onEvent then
     * turns that null into a single null emission. A false upload result maps to null, so no exit
     * event follows.
     */
    private Observable<IEvent> onHandleCorrectToRemote(ProblemContext context) {
        Serializable correctList = mEventBundle.getSerializable("CORRECT_QUESTION_LIST");
        return correctList != null && correctList instanceof ArrayList ?
                ExamAnswerRestoreManager.saveCorrectQuestionToRemote(context, mMeasureProblemConfig, (ArrayList<String>) correctList)
                        .map(new Func1<Boolean, IEvent>() {
                            @Override
                            public IEvent call(Boolean aBoolean) {
                                return !aBoolean ? null : FlowEvent.create("problem.ON_EXIT");
                            }
                        }) : null;
    }

    @Override
    protected Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig config) {
        // The config parameter is not used; preparation reads the shared mMeasureProblemConfig
        // field instead.
        return ExamPrepareManager.getAnalysePrepareInfo(mMeasureProblemConfig);
    }

    @NonNull
    @Override
    public Observable<IEvent> onEvent(ProblemContext context, IEvent event) {
        // The base handling runs first, and only the save-correct-by-exit event replaces its
        // result. A null result is wrapped so the caller always receives an Observable.
        Observable<IEvent> result = super.onEvent(context, event);
        switch (event.getName()) {
            case "ele.exam.ON_SAVE_CORRECT_BY_EXIT":
                result = onHandleCorrectToRemote(context);
                break;
        }
        return result == null ? Observable.just(null) : result;
    }

    @Override
    protected Observable<MeasureProblemConfig> onPrepareQuiz(ProblemContext context, int quizPosition) {
        // The analysis quizzes are loaded for their effect only. Every emission maps to a null
        // config, so preparing a quiz never hands back a replacement config.
        return ExamQuizManager.getAnalyseQuizzes(context, mMeasureProblemConfig, quizPosition)
                .map(new Func1<Boolean, MeasureProblemConfig>() {
                    @Override
                    public MeasureProblemConfig call(Boolean aBoolean) {
                        return null;
                    }
                });
    }

    @Override
    protected Observable<Integer> onStart(ProblemContext context) {
        // Quiz ids and answer-card info must be set up before the answers are read. On failure, an
        // ON_ERROR event tagged with ON_START and code 0 is posted, and null is returned in place
        // of an Observable.
        try {
            ExamPaperManager.initQuizIdAndAnswerCardInfo(context, mMeasureProblemConfig);
        } catch (EleExamException e) {
            Arguments arguments = Arguments.create();
            arguments.putSerializable("problem.core.PROBLEM_ERROR_ENTRY",
                    new ProblemErrorEntry(e, "problem.core.ON_START", 0));
            postEvent(FlowEvent.create("problem.core.ON_ERROR", arguments.get()));
            return null;
        }

        return ExamAnswerTransformManager.getAnalyseUserAnswerAndStartPosition(context, mMeasureProblemConfig);
    }
}
