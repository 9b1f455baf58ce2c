package com.nd.sdp.android.common.search_widget.presenter;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;

/** The keyword from the first result, in the mode the search was started with; each provider sets its own count. */
class SearchModeCondition implements ISearchCondition {
    final SearchModeConditionFunc func;
    final String keyword;

    SearchModeCondition(SearchModeConditionFunc func, String keyword) {
        this.func = func;
        this.keyword = keyword;
    }

    @Override public String getKeyword() {
        return keyword;
    }

    @Override public int getOffset() {
        return 0;
    }

    @Override public int getCount() {
        return func.presenter.getSectionItemCount(null);
    }

    @Override public SearchMode getSearchMode() {
        return func.mode;
    }

    @Override public Bundle getExtraParams() {
        return func.presenter.getExtraParams();
    }
}
