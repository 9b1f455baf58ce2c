/*
 * Title bar contract whose view adds no methods. The presenter's handleMarkClick takes the problem
 * context, whether the user marked, and the quiz position.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface ResponseTitleBarContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
        void handleMarkClick(ProblemContext $problemContext, boolean $isUserMark, int $position);
    }
}
