/*
 * MVP contract for the series container: the view toggles loading, opens the paper player from an
 * ExpCoreConfig, reports errors by string resource id or text, and tells whether its fragment is
 * added.
 */
package com.nd.ele.android.exp.eva.vp.series;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface EvaSeriesContainerContract {

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean show);
        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);
        boolean isAddedFragment();
        void showErrorIndicator(int resId);
        void showErrorIndicator(String message);
    }

    interface Presenter extends BasePresenter {
    }
}
