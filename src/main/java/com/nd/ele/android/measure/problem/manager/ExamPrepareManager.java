/*
 * Both prepare entry points share one path. A config that needs no prepare info passes through
 * unchanged. Otherwise the user's exam is fetched for the config's exam and session, and a fresh
 * config is built from it, carrying over the caller's own settings. Starting the exam is a
 * separate call that returns the service's UserExam.
 */
package com.nd.ele.android.measure.problem.manager;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.hy.android.ele.exam.data.model.UserExam;

import rx.Observable;
import rx.functions.Func1;

/**
 * Gets a paper ready: the user's exam fetched again when the config asks for it, and the exam started at the exam
 * service.
 */
public class ExamPrepareManager {

    private static Observable<MeasureProblemConfig> prepare(final MeasureProblemConfig config) {
        // The same config object is emitted as is, with no request and no copy.
        if (!config.isNeedGetPrepareInfo()) {
            return Observable.just(config);
        }
        return ExamDataLayerHelper.INSTANCE.getProblemService().getUserExam(config.getExamId(), config.getSessionId())
                .map(new Func1<UserExam, MeasureProblemConfig>() {
                    @Override
                    public MeasureProblemConfig call(UserExam userExam) {
                        // Only the exam-derived fields come from the fetched UserExam. Module,
                        // response type, custom data, result targets, location and note settings
                        // are copied from the old config, so a setting left out here is lost for
                        // the rest of the flow.
                        return MeasureProblemConfigHelper.create(userExam, config.getMeasureModuleType(),
                                config.getMeasureResponseType(), config.getCustomData(),
                                config.getMeasureResultActivityClass(), config.getResultPageBaseCmp(),
                                config.getLocation(), config.getNoteBizCmp(), config.getNoteBizParam());
                    }
                });
    }

    /**
     * Answering and analysis prepare identically; both delegate to prepare.
     */
    public static Observable<MeasureProblemConfig> getResponsePrepareInfo(MeasureProblemConfig config) {
        return prepare(config);
    }

    public static Observable<MeasureProblemConfig> getAnalysePrepareInfo(MeasureProblemConfig config) {
        return prepare(config);
    }

    public static Observable<UserExam> startExam(MeasureProblemConfig config) {
        return ExamDataLayerHelper.INSTANCE.getProblemService().startExam(config.getExamId(), config.getSessionId());
    }
}
