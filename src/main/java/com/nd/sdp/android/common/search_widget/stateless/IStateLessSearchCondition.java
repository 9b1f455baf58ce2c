package com.nd.sdp.android.common.search_widget.stateless;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;

/** What a stateless (one-off, net) search page starts with: its keyword, mode, extras and title. */
public interface IStateLessSearchCondition {
    String getKeyword();

    SearchMode getSearchMode();

    Bundle getExtraParams();

    String getTitleString();
}
