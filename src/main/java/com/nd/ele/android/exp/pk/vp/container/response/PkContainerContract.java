/*
 * MVP contract for the PK answering container: from a StartAnswerInfo the presenter brings up the
 * title bar and the ready-go dialog, while the view hosts the paper player and the
 * PkTitleBarConfig title bar and shows loading and error states.
 */
package com.nd.ele.android.exp.pk.vp.container.response;

import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.pk.vp.container.title.PkTitleBarConfig;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface PkContainerContract {

    interface View extends BaseView<Presenter> {
        void showErrorIndicator(int stringRes);
        void showErrorIndicator(String message);
        void showPaperPlayerFragment(ExpCoreConfig paperConfig);
        void showReadyGoDialog(String userPaperAnswerId);
        void showPkTitleBarFragment(PkTitleBarConfig pkTitleBarConfig);
        void setLoadingIndicator(boolean active);
        boolean isAddedFragment();
    }

    interface Presenter extends BasePresenter {
        void showTitleBarAndReadyGo(StartAnswerInfo startAnswerInfo);
        /**
         * This id and getPkAnswerId expose the PK record and answer ids held by the presenter.
         */
        long getPkRecordId();
        String getPkAnswerId();
    }
}
