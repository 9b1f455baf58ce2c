/*
 * MVP contract for the PK records list: the presenter loads the user's data, the newest records
 * and further pages, and opens a tapped record, while the view shows PkRecord rows, a PkUser, an
 * empty view, refresh, loading and error states.
 */
package com.nd.ele.android.exp.pk.vp.records;

import android.content.Context;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import java.util.List;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface PkRecordsContract {

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);
        void setRefreshing(boolean isNeedRefresh);
        void showErrorIndicator(String error);
        void setEmptyViewVisible(boolean visible);
        void showNewestPkRecords(List<PkRecord> pkRecordList);
        void showMorePkRecords(List<PkRecord> pkRecordList);
        /**
         * state is an int code for the bottom of the list.
         */
        void setRecyclerViewBottomState(int state);
        int getItemCount();
        void showPersonInfo(PkUser pkUser);
    }

    interface Presenter extends BasePresenter {
        void loadUserData();
        void loadNewestData();
        void loadMoreData();
        /**
         * Takes the Context together with the ClickedItemInfo of the tapped record.
         */
        void viewPkItemDetail(Context context, ClickedItemInfo clickedItemInfo);
    }
}
