/*
 * A base for one quiz's page: create stores the problem context, the config and the quiz position
 * in the fragment's arguments under the same keys that its three @Restore fields name, so each
 * subclass reads them back as fields.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.base;

import com.nd.ele.android.measure.problem.base.BasePbmFragment;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * The page of one quiz of the paper: the context, the config and the quiz's position come in its arguments.
 */
public abstract class BaseBodyFragment extends BasePbmFragment {

    @Restore("PROBLEM_CONTEXT")
    protected ProblemContext mProblemContext;

    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;

    @Restore("QUIZ_POSITION")
    protected int mPosition;

    /**
     * Each subclass's newInstance passes a fresh instance here; the context and config go in as
     * Serializable values, so both types must be serializable.
     */
    protected static <T extends BaseBodyFragment> T create(T fragment, ProblemContext context, MeasureProblemConfig config, int position) {
        return FragmentBuilder.create(fragment)
                .putSerializable("PROBLEM_CONTEXT", context)
                .putSerializable("MEASURE_PROBLEM_CONFIG", config)
                .putInt("QUIZ_POSITION", position)
                .build();
    }
}
