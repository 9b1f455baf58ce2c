/*
 * MVP contract for the periodic exam response container: the view toggles loading, reports errors
 * by resource id or text, opens the paper player from an ExpCoreConfig, and tells whether its
 * fragment is added.
 */
package com.nd.ele.android.exp.period.vp.response;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface PeriodResponseContainerContract {

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean loading);
        void showErrorIndicator(int resId);
        void showErrorIndicator(String errorMsg);
        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);
        boolean isAddedFragment();
    }

    interface Presenter extends BasePresenter {
    }
}
