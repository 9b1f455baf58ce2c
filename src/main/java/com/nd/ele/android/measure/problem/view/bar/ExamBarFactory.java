/*
 * Picks the title bar for a problem session from the context's problem type: types 1, 2 and 3 get
 * ExamResponseTitleBarExtra, 4 gets BarrierResponseTitleBarExtra, and 16 and 17 get
 * ExamAnalyseTitleBarExtra. Any other type yields null, and no bottom bar is supplied for any
 * type.
 */
package com.nd.ele.android.measure.problem.view.bar;

import com.nd.ele.android.measure.problem.view.bar.title.BarrierResponseTitleBarExtra;
import com.nd.ele.android.measure.problem.view.bar.title.ExamAnalyseTitleBarExtra;
import com.nd.ele.android.measure.problem.view.bar.title.ExamResponseTitleBarExtra;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.factory.bar.AbsBarFactory;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;

public class ExamBarFactory extends AbsBarFactory {

    @Override
    public ProblemExtra getBottomBar(ProblemContext problemContext) {
        return null;
    }

    @Override
    public ProblemExtra getTitleBar(ProblemContext problemContext) {
        ProblemExtra extra = null;
        switch (problemContext.getProblemType()) {

            case 1:
            case 2:
            case 3:
                extra = new ExamResponseTitleBarExtra();
                break;
            case 4:
                extra = new BarrierResponseTitleBarExtra();
                break;
            case 16:
            case 17:
                extra = new ExamAnalyseTitleBarExtra();
                break;
            // An unlisted type leaves extra null, so the caller receives no title bar.
            default:
                break;
        }
        return extra;
    }
}
