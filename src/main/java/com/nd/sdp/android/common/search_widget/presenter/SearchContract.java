package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.section.Section;
import com.nd.sdp.android.common.search_widget.section.SectionAdapter;

import java.util.List;

import rx.Observable;

/** A search page: the presenter searches the keywords the page's input gives; the view shows sections of results. */
public interface SearchContract extends ViewLifecycle.BasePresenter {
    /** Starts searching the initial keyword and each keyword the view's search bar gives. */
    void observeInput();

    /** Where the keywords come from: typed (searched on the device) and submitted (searched on the server). */
    interface SearchBar {
        Observable<String> localKeywords();

        Observable<String> netKeywords();

        void setSourceCodes(List<String> sourceCodes);
    }

    /** Each new input (a keyword typed or submitted) while a search runs. */
    interface InputView {
        Observable<String> inputEvents();
    }

    interface View extends ViewLifecycle.BaseView {
        InputView getInputView();

        SearchBar getSearchBar();

        SectionAdapter getSectionAdapter();

        void addSection(String tag, Section section);

        void notifySectionsChanged();

        void showLoading();

        void hideLoading();

        void setBackgroundColorRes(int colorRes);

        void hideEmptyView();

        /** Nothing was found for the keyword. */
        void showEmptyView(String keyword);

        void showSearchError(String keyword);
    }
}
