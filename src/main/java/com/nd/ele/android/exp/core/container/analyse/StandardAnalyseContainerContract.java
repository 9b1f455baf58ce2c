/*
 * Pairs the analysis container's view with its presenter. The view shows loading, the title bar,
 * the paper player built from an ExpCoreConfig, and errors as a resource or text, and reports
 * whether its fragment is added.
 */
package com.nd.ele.android.exp.core.container.analyse;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface StandardAnalyseContainerContract {

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);
        void showTitleBarFragment();
        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);
        boolean isAddedFragment();
        void showErrorIndicator(int resId);
        void showErrorIndicator(String message);
    }

    interface Presenter extends BasePresenter {
    }
}
