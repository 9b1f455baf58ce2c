/*
 * Passes on only non-null, non-empty item lists, so empty pages and empty cache results never
 * reach DedupFunc or the subscriber.
 */
package com.nd.module_im.search_v2.search_widget_provider.providers;

import com.nd.module_im.search_v2.item.SearchItem;

import java.util.List;

import rx.functions.Func1;

class NonEmptyFilter implements Func1<List<? extends SearchItem>, Boolean> {

    final BaseSearchProvider.SearchSession session;

    NonEmptyFilter(BaseSearchProvider.SearchSession session) {
        this.session = session;
    }

    @Override
    public Boolean call(List<? extends SearchItem> searchItem) {
        return searchItem != null && !searchItem.isEmpty();
    }
}
