package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;

import java.util.List;

/** The search page with one section per provider. */
public interface SectionContract extends SearchContract {
    interface View extends SearchContract.View {
        /** The "more" of a provider's section was clicked: open that provider's own result page. */
        void showMore(String sourceCode, SearchMode mode);

        /** Sources were picked in the net-search header: search them on the server. */
        void searchSources(List<String> sourceCodes);
    }
}
