/*
 * MVP contract for the periodic exam analysis container: the view opens the paper player from an
 * ExpCoreConfig, toggles loading, shows a title bar fragment, reports errors by resource id or
 * text, and tells whether its fragment is added.
 */
package com.nd.ele.android.exp.period.vp.analyse;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface PeriodAnalyseContainerContract {

    interface View extends BaseView<Presenter> {
        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);
        void setLoadingIndicator(boolean isShowLoading);
        void showTitleBarFragment();
        boolean isAddedFragment();
        void showErrorIndicator(int resId);
        void showErrorIndicator(String message);
    }

    interface Presenter extends BasePresenter {
    }
}
