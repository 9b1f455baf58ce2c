package com.nd.sdp.android.common.search_widget.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.presenter.BaseSearchPresenter;
import com.nd.sdp.android.common.search_widget.presenter.SectionPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/** All results of one provider, a page at a time: the next page loads when the list reaches its end. */
public class MoreFragment extends ResultFragment implements SectionPresenter.MoreView {
    /** The search page: its keywords, and what it does when a page asks for a provider's own results. */
    public interface TextListener {
        /** Open the results of the provider with this code, in this mode. */
        void onSearchSubmitted(String providerCode, SearchMode searchMode);

        void onSearchTextChanged(String providerCode, SearchMode searchMode);

        /** Each text typed (searched on the device). */
        Observable<String> getHistoryKeywords();

        /** Each text submitted (searched on the server). */
        Observable<String> getSuggestKeywords();
    }

    boolean loadingMore;

    public static MoreFragment newInstance(String provider, SearchMode searchMode, String keyword,
                                           Bundle extraParams, boolean startInstantly) {
        MoreFragment fragment = new MoreFragment();
        fragment.setArguments(args(new ArrayList<>(Collections.singletonList(provider)), searchMode, keyword,
                extraParams, startInstantly));
        return fragment;
    }

    @Override BaseSearchPresenter<?> createPresenter(List<String> providers, SearchMode mode, String keyword,
                                                     Bundle extraParams, boolean startInstantly) {
        return new SectionPresenter<>(providers.get(0), mode, keyword, extraParams, startInstantly);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView list, int dx, int dy) {
                if (!list.canScrollVertically(1)) {
                    ((SectionPresenter<?>) presenter).loadMore();
                }
            }
        });
    }

    @Override public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        loadingView.setVisibility(loadingMore ? View.VISIBLE : View.GONE);
    }
}
