package com.nd.sdp.android.common.search_widget.presenter;

import rx.functions.Action0;

/** Every provider has answered: loading ends, and a search that found nothing says so. */
class SearchCompletedAction implements Action0 {
    final SectionSearchPresenter presenter;
    final String keyword;

    SearchCompletedAction(SectionSearchPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override public void call() {
        presenter.sectionView.hideLoading();
        if (presenter.sectionView.getSectionAdapter().getItemCount() == 0) {
            presenter.sectionView.showEmptyView(keyword);
        }
    }
}
