package com.nd.sdp.android.common.search_widget.stateless;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;

/** What a search page without a portal (no history, no suggestions) searches for, and its title. */
public interface IStateLessSearchCondition {
    String getKeyword();

    SearchMode getSearchMode();

    Bundle getExtraParams();

    String getTitleString();
}
