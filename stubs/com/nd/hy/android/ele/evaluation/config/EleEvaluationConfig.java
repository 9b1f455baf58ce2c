/*
 * Stand-in for the e-learning evaluation library (com.nd.hy.android.ele.evaluation, not in the
 * project and not served): its shared settings, the evaluation service's host and whether the user
 * may rate what the page shows.
 */
package com.nd.hy.android.ele.evaluation.config;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class EleEvaluationConfig {

    private static final EleEvaluationConfig INSTANCE = new EleEvaluationConfig();

    private boolean mCanUserEvaluate;

    private ProtocolConstant.ENV_TYPE mEnvType;

    private String mHost;

    public static EleEvaluationConfig getInstance() {
        return INSTANCE;
    }

    /** The environment whose evaluation service the pages use: the e-learning configuration's "eevaluation_host". */
    public void init(ProtocolConstant.ENV_TYPE envType) {
        mEnvType = envType;
        mHost = EleConfigPropertyUtils.getServerHost("eevaluation", "host");
    }

    public String getHost() {
        return mHost;
    }

    public boolean canUserEvaluate() {
        return mCanUserEvaluate;
    }

    public void setCanUserEvaluate(boolean canUserEvaluate) {
        mCanUserEvaluate = canUserEvaluate;
    }
}
