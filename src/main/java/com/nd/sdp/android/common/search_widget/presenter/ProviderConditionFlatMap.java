/*
 * Maps a provider to the search observable it builds for one fixed condition, which is shared by
 * every provider this function is applied to.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/** Runs the provider's own search for its condition. */
class ProviderConditionFlatMap<T> implements Func1<ISearchProvider<T>, Observable<List<T>>> {
    final SectionSearchPresenter presenter;
    final ISearchCondition condition;

    ProviderConditionFlatMap(SectionSearchPresenter presenter, ISearchCondition condition) {
        this.presenter = presenter;
        this.condition = condition;
    }

    @Override public Observable<List<T>> call(ISearchProvider<T> provider) {
        // Returns the stream itself rather than its lists, so it fits a flatMap that merges each
        // provider's lists.
        return provider.getSearchObservable(condition);
    }
}
