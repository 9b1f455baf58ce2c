/*
 * MVP contract for the wrong-question filter: the presenter loads tags, applies selections, resets
 * and finishes, while the view shows the FilterTag list, redraws it and shows loading, refresh and
 * error states.
 */
package com.nd.ele.android.exp.wq.filter;

import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.wq.model.FilterTag;
import java.util.List;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface WqFilterContract {

    interface View extends BaseView<Presenter> {
        void refreshFilterTags();
        void setLoadingIndicator(boolean active);
        void setRefreshing(boolean active);
        void showFilterTags(List<FilterTag> filterTags);
        boolean isAddedFragment();
        void showErrorIndicator(String message);
    }

    interface Presenter extends BasePresenter {
        void loadFilterTags();
        void reset();
        void onDone();
        void onFilterTagSelect(FilterTag tag);
        /**
         * Boxed Booleans let a caller pass null for isMastered or isMarkKey as well as true or
         * false, and the lists carry the selected tags and sort choices.
         */
        void onReset(Boolean isMastered, Boolean isMarkKey, List<TagStat> selectedQuestionTypeTags, List<TagStat> selectedWrongReasonTags, List<SortParam> selectedSortParam);
    }
}
