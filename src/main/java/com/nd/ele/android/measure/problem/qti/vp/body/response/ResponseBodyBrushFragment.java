/*
 * Answers one QTI quiz in brush mode with the normal response page's behavior unchanged; only the
 * type differs.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.response;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * One QTI quiz answered in brush mode (quiz by quiz).
 */
public class ResponseBodyBrushFragment extends ResponseBodyNormalFragment {

    /**
     * Builds through the shared create, so its arguments carry the same keys.
     */
    public static ResponseBodyBrushFragment newInstance(ProblemContext context, MeasureProblemConfig config, int position) {
        return create(new ResponseBodyBrushFragment(), context, config, position);
    }
}
