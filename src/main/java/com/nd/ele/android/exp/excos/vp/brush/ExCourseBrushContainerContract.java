/*
 * MVP contract for the course brush container: the view opens the paper player from an
 * ExpCoreConfig, toggles loading, reports errors by string resource id or text, and tells whether
 * its fragment is added.
 */
package com.nd.ele.android.exp.excos.vp.brush;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface ExCourseBrushContainerContract {

    interface View extends BaseView<Presenter> {
        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);
        void setLoadingIndicator(boolean active);
        boolean isAddedFragment();
        void showErrorIndicator(int resId);
        void showErrorIndicator(String message);
    }

    interface Presenter extends BasePresenter {
    }
}
