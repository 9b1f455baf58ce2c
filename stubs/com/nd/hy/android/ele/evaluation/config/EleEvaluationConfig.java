/*
 * Stand-in for the e-learning evaluation library (com.nd.hy.android.ele.evaluation, not in the
 * project and not served): its shared setting whether the user may rate what the page shows.
 */
package com.nd.hy.android.ele.evaluation.config;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class EleEvaluationConfig {

    private static final EleEvaluationConfig INSTANCE = new EleEvaluationConfig();

    private boolean mCanUserEvaluate;

    private ProtocolConstant.ENV_TYPE mEnvType;

    public static EleEvaluationConfig getInstance() {
        return INSTANCE;
    }

    /** The environment whose evaluation service the pages use. */
    public void init(ProtocolConstant.ENV_TYPE envType) {
        mEnvType = envType;
    }

    public void setCanUserEvaluate(boolean canUserEvaluate) {
        mCanUserEvaluate = canUserEvaluate;
    }
}
