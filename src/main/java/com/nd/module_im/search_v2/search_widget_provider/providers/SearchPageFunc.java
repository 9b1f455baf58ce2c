/*
 * Turns each SearchQuery into a deferred observable that runs one page of that query when it is
 * subscribed. Keyword, offset and count are captured when the session builds its stream, so offset
 * changes made while this page runs apply only to the next page.
 */
package com.nd.module_im.search_v2.search_widget_provider.providers;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.query.SearchQuery;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 依次搜索数据
 */
class SearchPageFunc implements Func1<SearchQuery, Observable<List<? extends SearchItem>>> {
    final BaseSearchProvider.SearchSession session;
    final String keyword;
    final int offset;
    final int count;

    SearchPageFunc(BaseSearchProvider.SearchSession session, String keyword, int offset, int count) {
        this.session = session;
        this.keyword = keyword;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public Observable<List<? extends SearchItem>> call(SearchQuery searchSource) {
        return Observable.create(new SearchPageOnSubscribe(this, searchSource));
    }

}
