/*
 * Declares the view and presenter pair for reason analysis. The presenter's only call is loadData.
 * The view can show a loading indicator, an empty view, a pie chart of PieData, a
 * percent-and-reasons hint or an error.
 */
package com.nd.ele.android.exp.wq.reason;

import com.nd.ele.android.exp.wq.model.PieData;
import java.util.List;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface ReasonAnalysisContract {

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean isLoadingIndicatorEnable);
        void setEmptyViewVisible(boolean visibility);
        void showReasonPieChart(List<PieData> pieData);
        void showHint(String percent, String reasons);
        void showErrorIndicator(String message);
        boolean isAddedFragment();
    }

    interface Presenter extends BasePresenter {
        void loadData();
    }
}
