/*
 * Turns a source picked by position in the header into a server search of that one source code,
 * through the section page's searchSources. The pick is ignored unless the presenter is a
 * SectionSearchPresenter.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.section.SectionHeader;

import java.util.Collections;
import java.util.List;

/** A source picked in the net-search header is searched on the server. */
class SectionSelectListener implements SectionHeader.OnSourceSelectListener {
    final BaseSearchPresenter presenter;
    final List<String> providerCodeList;

    SectionSelectListener(BaseSearchPresenter presenter, List<String> providerCodeList) {
        this.presenter = presenter;
        this.providerCodeList = providerCodeList;
    }

    @Override public void onSourceSelected(int position) {
        // A position outside providerCodeList throws from List.get.
        if (presenter instanceof SectionSearchPresenter) {
            ((SectionSearchPresenter) presenter).sectionView.searchSources(
                    Collections.singletonList(providerCodeList.get(position)));
        }
    }
}
