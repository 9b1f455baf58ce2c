/*
 * Runs one query for one page on subscribe and emits its item list. Pageable queries are limited
 * to the page count and move the shared session offset forward. Other queries are asked for
 * Integer.MAX_VALUE items and leave the offset alone. Any exception is printed and swallowed, so a
 * failing query emits nothing but still completes, and the merged stream continues.
 */
package com.nd.module_im.search_v2.search_widget_provider.providers;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.query.SearchQuery;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class SearchPageOnSubscribe implements Observable.OnSubscribe<List<? extends SearchItem>> {
    final SearchPageFunc parent;
    final SearchQuery query;

    SearchPageOnSubscribe(SearchPageFunc parent, SearchQuery p) {
        this.parent = parent;
        this.query = p;
    }

    @Override
    public void call(Subscriber<? super List<? extends SearchItem>> subscriber) {
        try {
            List<? extends SearchItem> output = null;
            boolean hasMore = query.isPageable();
            output = query.search(parent.keyword, parent.offset, hasMore ? parent.count : Integer.MAX_VALUE);
            if (hasMore) {
                // 需要翻页的予增加偏移量
                parent.session.offset += output.size();
            }
            subscriber.onNext(output);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        subscriber.onCompleted();
    }
}
