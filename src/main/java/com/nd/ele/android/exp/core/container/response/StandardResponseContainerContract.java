/*
 * Pairs the answering container's view with its presenter. The view shows the paper player for an
 * ExpCoreConfig, a loading indicator, and errors given as a resource id or text, and tells whether
 * its fragment is added.
 */
package com.nd.ele.android.exp.core.container.response;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface StandardResponseContainerContract {

    interface View extends BaseView<Presenter> {
        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);
        boolean isAddedFragment();
        void showErrorIndicator(int resId);
        void showErrorIndicator(String errorMsg);
        void setLoadingIndicator(boolean active);
    }

    interface Presenter extends BasePresenter {
    }
}
