/*
 * Stand-in for the e-learning evaluation library (com.nd.hy.android.ele.evaluation, not in the
 * project and not served): its shared setting whether the user may rate what the page shows.
 */
package com.nd.hy.android.ele.evaluation.config;

public class EleEvaluationConfig {

    private static final EleEvaluationConfig INSTANCE = new EleEvaluationConfig();

    private boolean mCanUserEvaluate;

    public static EleEvaluationConfig getInstance() {
        return INSTANCE;
    }

    public void setCanUserEvaluate(boolean canUserEvaluate) {
        mCanUserEvaluate = canUserEvaluate;
    }
}
