package com.nd.sdp.android.common.search_widget.sdk.model;

import android.content.Context;

import rx.Observable;

/**
 * A search portal: the place a search starts from. Each portal keeps its own history of searched keywords per user.
 */
public class SearchPortal {
    final String historyKey = "search_history";

    /** Adds the keyword to the user's history (once, as its newest entry) and emits the whole history. */
    @SuppressWarnings("unchecked")
    public Observable<SearchHistory2> appendHistory(Context context, String uri, SearchHistory item) {
        return Observable.create(new SaveHistoryTask(this, context, uri, item));
    }

    /** Emits the user's history, newest first. */
    @SuppressWarnings("unchecked")
    public Observable<SearchHistory2> loadHistory(Context context, String uri) {
        return Observable.create(new LoadHistoryTask(this, context, uri));
    }

    /** Clears the user's history. */
    @SuppressWarnings("unchecked")
    public Observable<Boolean> deleteHistory(Context context, String uri) {
        return Observable.create(new DeleteHistoryTask(this, context, uri));
    }
}
