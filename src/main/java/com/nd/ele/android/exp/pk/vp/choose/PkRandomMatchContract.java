/*
 * MVP contract for random PK matching: the view shows a PkUser, a list of PkRandomUser items and
 * loading or error states, and the presenter reloads on refresh.
 */
package com.nd.ele.android.exp.pk.vp.choose;

import com.nd.ele.android.exp.data.model.pk.PkRandomUser;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import java.util.List;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface PkRandomMatchContract {

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean loading);
        void setPkUser(PkUser user);
        void showErrorIndicator(String message);
        void showErrorIndicator(int resId);
        void addHistoryList(List<PkRandomUser> items);
    }

    interface Presenter extends BasePresenter {
        void onRefreshing();
    }
}
