/*
 * Stand-in for the maker's e-learning problem patterns library (not served): opens the page that plays a paper with
 * the given arguments, factories and data config.
 */
package com.nd.hy.android.problem.patterns.view.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.config.ProblemFactoryConfig;

public class PatternProvider {

    public static void startProblem(Context context, Bundle arguments, ProblemFactoryConfig factoryConfig,
                                    ProblemDataConfig dataConfig, String baseCmp) {
        Intent intent = new Intent(context, ProblemActivity.class);
        intent.putExtra(ProblemActivity.ARGUMENTS, arguments);
        intent.putExtra(ProblemActivity.FACTORY_CONFIG, factoryConfig);
        intent.putExtra(ProblemActivity.DATA_CONFIG, dataConfig);
        intent.putExtra(ProblemActivity.BASE_CMP, baseCmp);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
