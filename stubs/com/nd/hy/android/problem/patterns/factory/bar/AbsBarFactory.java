/*
 * Stand-in for the maker's e-learning problem patterns library (not served): makes the title and bottom bars of the
 * page that plays a paper, for the paper's problem type (null for none).
 */
package com.nd.hy.android.problem.patterns.factory.bar;

import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;

public abstract class AbsBarFactory {

    public abstract ProblemExtra getTitleBar(ProblemContext problemContext);

    public abstract ProblemExtra getBottomBar(ProblemContext problemContext);
}
