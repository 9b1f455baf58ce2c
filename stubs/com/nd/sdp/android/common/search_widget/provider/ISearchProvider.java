/* Stand-in for the search widget library's provider interface of the same name (not served). */
package com.nd.sdp.android.common.search_widget.provider;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.search_widget.SearchMode;

import java.util.List;

import rx.Observable;

/**
 * A component's part of the search page: it finds items of type T for a condition and shows them
 * in a section of the result list.
 */
public interface ISearchProvider<T> {
    /** The code a search portal names this provider by. */
    String getSearchSourceCode();

    SearchMode getSearchMode();

    Observable<List<T>> getSearchObservable(ISearchCondition condition);

    int getSectionHeaderStringResId();

    int getSectionFooterStringResId();

    View getSearchNoneView(ViewGroup parent, String keyword);

    int getItemViewType(T item);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, T item);

    void onViewRecycled(RecyclerView.ViewHolder holder);

    void onDestroy();
}
