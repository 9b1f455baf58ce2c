/*
 * Declares the view and presenter pair of the wrong-question set. The presenter has only
 * loadWqStat. The view shows the statistics as one QuestionTags, beside refreshing, loading, empty
 * and error states.
 */
package com.nd.ele.android.exp.wq.wrongset;

import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface WqSetContract {

    interface View extends BaseView<Presenter> {
        void setRefreshing(boolean isRefresh);
        void setLoadingIndicator(boolean showLoadingIndicator);
        void setEmptyViewVisible(boolean isShow);
        void showWqList(QuestionTags subjectTagStats);
        boolean isAddedFragment();
        void showErrorIndicator(String msg);
    }

    interface Presenter extends BasePresenter {
        void loadWqStat();
    }
}
