/*
 * MVP contract for the wrong-question chapter catalogue: the presenter loads chapters, and the
 * view shows them as ChapterItem rows or an empty view, with loading, refresh and error states.
 */
package com.nd.ele.android.exp.wq.catalogue;

import com.nd.ele.android.exp.wq.model.ChapterItem;
import java.util.List;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface WqCatalogueContract {

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);
        void setRefreshing(boolean refreshing);
        void setEmptyViewVisible(boolean isVisible);
        void showChapters(List<ChapterItem> chapterItemList);
        boolean isAddedFragment();
        void showErrorIndicator(String tips);
    }

    interface Presenter extends BasePresenter {
        void loadChapters();
    }
}
