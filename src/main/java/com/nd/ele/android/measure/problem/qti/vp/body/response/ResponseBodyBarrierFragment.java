package com.nd.ele.android.measure.problem.qti.vp.body.response;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * One QTI quiz answered in a barrier (the quizzes change only from code).
 */
public class ResponseBodyBarrierFragment extends ResponseBodyNormalFragment {

    public static ResponseBodyBarrierFragment newInstance(ProblemContext context, MeasureProblemConfig config, int position) {
        return create(new ResponseBodyBarrierFragment(), context, config, position);
    }
}
