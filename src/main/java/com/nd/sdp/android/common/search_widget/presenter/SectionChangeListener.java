package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.section.SearchSection;

/** "More" under a section opens that provider's own result page, in the page's current mode. */
class SectionChangeListener implements SearchSection.OnMoreClickListener {
    final SectionSearchPresenter presenter;

    SectionChangeListener(SectionSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onMoreClick(SearchSection section) {
        presenter.sectionView.showMore(section.getProvider().getSearchSourceCode(), presenter.currentMode);
    }
}
