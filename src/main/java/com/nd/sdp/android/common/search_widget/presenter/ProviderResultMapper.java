/*
 * Tags each result list with the provider it came from, so later steps can tell which provider a
 * list belongs to; the same provider is paired with every list this mapper sees.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Pair;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import java.util.List;

import rx.functions.Func1;

/** Pairs a provider's results with the provider. */
class ProviderResultMapper<T> implements Func1<List<T>, Pair<ISearchProvider<T>, List<T>>> {
    final BaseSearchPresenter presenter;
    final ISearchProvider<T> provider;

    ProviderResultMapper(BaseSearchPresenter presenter, ISearchProvider<T> provider) {
        this.presenter = presenter;
        this.provider = provider;
    }

    @Override public Pair<ISearchProvider<T>, List<T>> call(List<T> results) {
        return Pair.create(provider, results);
    }
}
