package com.nd.sdp.android.common.search_widget.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The items one registered provider found, shown with the provider's own rows. */
class ProviderResults extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final ISearchProvider<Object> provider;
    final List<Object> items = new ArrayList<>();

    ProviderResults(ISearchProvider<Object> provider) {
        this.provider = provider;
    }

    /** A new provider of the registered class for the code; null when none is registered. */
    @SuppressWarnings("unchecked")
    static ISearchProvider<Object> create(String providerCode) {
        Class<? extends ISearchProvider> type = SearchManager.INSTANCE.getSearchProviderMap().get(providerCode);
        if (type == null) {
            return null;
        }
        try {
            return type.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(type + " can not create.", e);
        }
    }

    static ISearchCondition condition(final String keyword, final SearchMode mode, final Bundle extra, final int count) {
        return new ISearchCondition() {
            @Override
            public String getKeyword() {
                return keyword;
            }

            @Override
            public int getOffset() {
                return 0;
            }

            @Override
            public int getCount() {
                return count;
            }

            @Override
            public SearchMode getSearchMode() {
                return mode;
            }

            @Override
            public Bundle getExtraParams() {
                return extra == null ? new Bundle() : extra;
            }
        };
    }

    void show(List<Object> found) {
        items.clear();
        if (found != null) {
            items.addAll(found);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return provider.getItemViewType(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return provider.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        provider.onBindViewHolder(holder, items.get(position));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        provider.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
