/*
 * MVP contract for the periodic exam history list: the presenter answers refresh and load-more
 * requests, and the view shows loading, load-more and error states and fills the list with
 * ResultUserExamSession items.
 */
package com.nd.ele.android.exp.period.vp.history;

import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import java.util.List;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface PeriodHistoryContract {

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean isLoading);
        void showErrorIndicator(int resId);
        void showErrorIndicator(String message);
        void setLoadingMoreIndicator(boolean isLoadingMore);
        void addHistoryList(List<ResultUserExamSession> items);
        /**
         * Drops the rows already shown before adding these, whereas addHistoryList keeps them.
         */
        void addHistoryListAndClearOld(List<ResultUserExamSession> items);
    }

    interface Presenter extends BasePresenter {
        void onRefreshing();
        void onLoadingMore(int cur);
    }
}
