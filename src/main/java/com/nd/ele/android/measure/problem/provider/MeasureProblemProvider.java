/*
 * Starts answering or analysis for an exam described by a MeasureProblemConfig, choosing the route
 * by paper type. E_LEARNING exams go through PatternProvider.startProblem with a bundle holding
 * the config. They also get a factory config with the exam bar and quiz view factories, and a data
 * config carrying a response or analyse director plus a problem type converted by ExamCodeTable.
 * Any other paper type launches the QTI response or analysis container activity. Both response
 * routes log the exam start with a tag derived from the response type; analysis routes write no
 * log.
 */
package com.nd.ele.android.measure.problem.provider;

import android.content.Context;
import android.os.Bundle;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.helper.ExamLogHelper;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.common.type.PaperType;
import com.nd.ele.android.measure.problem.manager.ExamCodeTable;
import com.nd.ele.android.measure.problem.manager.director.ExamAnalyseDramaDirector;
import com.nd.ele.android.measure.problem.manager.director.ExamResponseDramaDirector;
import com.nd.ele.android.measure.problem.qti.vp.container.analyse.AnalyseContainerActivity;
import com.nd.ele.android.measure.problem.qti.vp.container.response.ResponseContainerActivity;
import com.nd.ele.android.measure.problem.view.bar.ExamBarFactory;
import com.nd.ele.android.measure.problem.view.quiz.ExamQuizViewFactory;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.config.ProblemFactoryConfig;
import com.nd.hy.android.problem.patterns.view.home.PatternProvider;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 考试答题、分析 Provider
 */
public class MeasureProblemProvider {

    public MeasureProblemProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 开始答题
     *
     * @param context
     * @param measureProblemConfig
     */
    public static void responseExam(Context context, MeasureProblemConfig measureProblemConfig) {

        // Only E_LEARNING takes the pattern-provider path; QTI and a null paper type both go to
        // the QTI container activity.
        if (measureProblemConfig.getPaperType() == PaperType.E_LEARNING) {
            responseEleExam(context, measureProblemConfig);

        } else {
            responseQtiExam(context, measureProblemConfig);
        }
    }


    /**
     * 开始分析
     *
     * @param context
     * @param measureProblemConfig
     */
    public static void analyseExam(Context context, MeasureProblemConfig measureProblemConfig) {
        if (measureProblemConfig.getPaperType() == PaperType.E_LEARNING) {
            analyseEleExam(context, measureProblemConfig);
        } else {
            analyseQtiExam(context, measureProblemConfig);
        }
    }


    /**
     * Produces the exam-start log tag: BRUSH maps to singleResponseAnalyse, and null or any
     * unlisted type maps to an empty string.
     */
    private static String getStartExamLogTag(MeasureResponseType type) {
        String tag;
        if (type == null) {
            tag = "";
        } else {
            switch (type) {
                case NORMAL_RESPONSE:
                    tag = "normalResponse";
                    break;
                case CONTINUE_RESPONSE:
                    tag = "continueResponse";
                    break;
                case BRUSH:
                    tag = "singleResponseAnalyse";
                    break;
                default:
                    tag = "";
                    break;
            }
        }

        return tag;
    }



    private static void responseEleExam(Context context, MeasureProblemConfig config) {
        Bundle bundle = new Bundle();
        // The config travels in the bundle as a Serializable extra under the key
        // MEASURE_PROBLEM_CONFIG.
        bundle.putSerializable("MEASURE_PROBLEM_CONFIG", config);

        ProblemFactoryConfig factoryConfig = new ProblemFactoryConfig.Builder()
                .setBarFactoryClass(ExamBarFactory.class)
                .setQuizViewFactoryClass(ExamQuizViewFactory.class)
                .build();
        // The response type is converted to a numeric problem type; paging is disabled only when
        // that code equals 4.
        int problemType = ExamCodeTable.transformProblemType(config.getMeasureResponseType());
        ProblemDataConfig dataConfig = new ProblemDataConfig.Builder()
                .setDramaDirectorClass(ExamResponseDramaDirector.class)
                .setProblemType(problemType)
                .setCurrentThemeId(R.style.Hyee_Theme_General)
                .setGroupQuizShowType(true)
                .setRecordSingleQuizCost(false)
                .setSingleChoiceAutoNext(true)
                .setDisablePager(problemType == 4)
                .build();

        // This fixed base component is used for every E_LEARNING exam, independent of the config's
        // result-page base component.
        String baseCmp = "com.nd.hy.e-exam";
        PatternProvider.startProblem(context, bundle, factoryConfig, dataConfig, baseCmp);

        // Logging happens after the problem screen is requested, using the exam and session ids
        // from the config.
        String tag = getStartExamLogTag(config.getMeasureResponseType());
        ExamLogHelper.startExam(tag, config.getExamId(), config.getSessionId());

    }



    private static void analyseEleExam(Context context, MeasureProblemConfig config) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MEASURE_PROBLEM_CONFIG", config);

        ProblemFactoryConfig factoryConfig = new ProblemFactoryConfig.Builder()
                .setBarFactoryClass(ExamBarFactory.class)
                .setQuizViewFactoryClass(ExamQuizViewFactory.class)
                .build();

        int problemType = ExamCodeTable.transformProblemType(config.getMeasureResponseType());
        // Analysis reuses the same factories and theme but takes the analyse director, and it
        // leaves auto-next, cost recording and paging at the builder's settings.
        ProblemDataConfig dataConfig = new ProblemDataConfig.Builder()
                .setDramaDirectorClass(ExamAnalyseDramaDirector.class)
                .setProblemType(problemType)
                .setCurrentThemeId(R.style.Hyee_Theme_General)
                .setGroupQuizShowType(true)
                .build();

        String baseCmp = "com.nd.hy.e-exam";
        PatternProvider.startProblem(context, bundle, factoryConfig, dataConfig, baseCmp);
    }


    /**
     * These public entry points skip the paper-type check; the QTI response path logs exam start
     * like the E_LEARNING one, while analysis does not.
     */
    public static void analyseQtiExam(Context context, MeasureProblemConfig config) {
        AnalyseContainerActivity.launch(context, config);
    }


    public static void responseQtiExam(Context context, MeasureProblemConfig config) {
        ResponseContainerActivity.launch(context, config);
        String tag = getStartExamLogTag(config.getMeasureResponseType());
        ExamLogHelper.startExam(tag, config.getExamId(), config.getSessionId());
    }
}
