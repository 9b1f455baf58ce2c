/*
 * Chooses where to show a submitted exam's result. If the config names an activity class, that
 * activity is started with the config and the user exam as extras. Otherwise, a non-empty result
 * page component is opened through AppFactory; with neither, nothing happens.
 */
package com.nd.ele.android.measure.problem.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Opens the result of a submitted exam: the caller's result activity, else its result page.
 */
public class ExamResultManager {

    public static void gotoResult(Activity activity, ProblemContext context, MeasureProblemConfig config, UserExam userExam) {
        // A null activity or config returns quietly with no navigation.
        if (activity == null || config == null) {
            return;
        }
        if (config.getMeasureResultActivityClass() != null) {
            Intent intent = new Intent(activity, config.getMeasureResultActivityClass());
            // The result activity must read these two extra keys to get the config and the
            // UserExam.
            intent.putExtra("MEASURE_PROBLEM_CONFIG", config);
            intent.putExtra("USER_EXAM", userExam);
            activity.startActivity(intent);
        } else if (!TextUtils.isEmpty(config.getResultPageBaseCmp())) {
            AppFactory.instance().goPage(activity, config.getResultPageBaseCmp());
        }
    }
}
