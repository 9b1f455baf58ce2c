/*
 * Removes items whose key was already emitted during the session, keeping input order. Because the
 * key set belongs to the session, duplicates are dropped across the cache stream, across queries
 * and across pages.
 */
package com.nd.module_im.search_v2.search_widget_provider.providers;

import com.nd.module_im.search_v2.item.SearchItem;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class DedupFunc implements Func1<List<? extends SearchItem>, List<? extends SearchItem>> {

    final BaseSearchProvider.SearchSession session;

    DedupFunc(BaseSearchProvider.SearchSession session) {
        this.session = session;
    }

    @Override
    public List<? extends SearchItem> call(List<? extends SearchItem> searchItems) {
        List<SearchItem> output = new ArrayList<>();
        for (SearchItem item : searchItems) {
            // For example, with keys A,B seen, a list A,C,C yields only C. The second C is dropped
            // because its key was added just before.
            if (!session.seenKeys.contains(item.getKey())) {
                session.seenKeys.add(item.getKey());
                output.add(item);
            }
        }
        return output;
    }
}
