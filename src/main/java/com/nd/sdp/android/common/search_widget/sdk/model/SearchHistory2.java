package com.nd.sdp.android.common.search_widget.sdk.model;

import java.util.List;

/** The search history of one portal for one user. */
public class SearchHistory2 {
    public List<SearchHistory> searchHistories;
}
