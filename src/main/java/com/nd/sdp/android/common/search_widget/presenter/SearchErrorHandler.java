package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Log;

import rx.functions.Action1;

/** The input stream failed: logged; no more keywords are searched on this page. */
class SearchErrorHandler implements Action1<Throwable> {
    final BaseSearchPresenter presenter;

    SearchErrorHandler(BaseSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void call(Throwable throwable) {
        Log.w("BaseSearchPresenter", "search input failed.", throwable);
    }
}
