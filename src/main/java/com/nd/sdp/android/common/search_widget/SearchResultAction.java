/*
 * Success callback for the history append in SearchActivity.isRegisteredProvider. It ignores the
 * returned SearchHistory2, so only a failure, logged by HistoryErrorAction, has any visible
 * effect.
 */
package com.nd.sdp.android.common.search_widget;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory2;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SearchResultAction implements Action1<SearchHistory2> {
    final SearchActivity activity;

    SearchResultAction(SearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override public void call(SearchHistory2 searchHistory2) {
    }
}
