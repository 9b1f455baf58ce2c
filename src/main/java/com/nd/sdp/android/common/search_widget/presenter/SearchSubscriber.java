package com.nd.sdp.android.common.search_widget.presenter;

import rx.functions.Action1;

/** Each keyword that gets through starts a new search from a blank list, in the current mode. */
class SearchSubscriber implements Action1<String> {
    final BaseSearchPresenter presenter;

    SearchSubscriber(BaseSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void call(String keyword) {
        presenter.keyword = keyword;
        presenter.cancelSearch();
        presenter.initView();
        presenter.doSearch(presenter.currentMode, keyword);
    }
}
