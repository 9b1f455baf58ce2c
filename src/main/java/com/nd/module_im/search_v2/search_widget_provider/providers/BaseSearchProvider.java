/*
 * Base for the IM search widget providers that show SearchItem rows: it inflates one row layout,
 * binds each item's views, title and click listeners, and builds paged search streams. A
 * SearchSession lasts from a search at offset 0 through its later pages. It merges a cached lookup
 * with every query from createSource, drops empty lists and items whose key was already emitted in
 * that session, and moves its offset forward as pageable queries return rows. Title subscriptions
 * are kept per view holder and in one CompositeSubscription, and are released on rebind, on
 * recycle or in onDestroy.
 */
package com.nd.module_im.search_v2.search_widget_provider.providers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.query.SearchQuery;
import com.nd.module_im.search_v2.source.SearchDataProvider;
import com.nd.module_im.search_v2.search_widget_provider.holder.SearchItemViewHolder;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * 公共搜索provider
 */

public abstract class BaseSearchProvider implements ISearchProvider {

    /**
     * Current paging session. getSearchObservable replaces it at offset 0, which resets both the
     * offset and the set of seen keys.
     */
    protected SearchSession session;
    /**
     * Holds every live title subscription. After onDestroy unsubscribes it, RxJava unsubscribes
     * any subscription added later straight away.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    protected abstract SearchDataProvider createSource();

    /**
     * Binds only SearchItemViewHolder; other holders are left as they are. The title arrives
     * asynchronously through item.getTitle, so the holder keeps that subscription in order to
     * cancel it when the row is bound again.
     */
    public void bindItem(RecyclerView.ViewHolder holder, SearchItem item) {
        if (holder instanceof SearchItemViewHolder) {
            SearchItemViewHolder viewHolder = (SearchItemViewHolder) holder;
            item.bindView(viewHolder.contentView);
            item.bindView(viewHolder.iconView);
            // A reused holder may still be waiting for the previous item's title. Cancelling it
            // first stops an old title from overwriting the new one.
            if (viewHolder.subscription != null) {
                viewHolder.subscription.unsubscribe();
                subscriptions.remove(viewHolder.subscription);
            }
            viewHolder.subscription = item.getTitle(viewHolder.contentView.getContext())
                    .subscribe(new TextSubscriber(this, viewHolder));
            subscriptions.add(viewHolder.subscription);

            // New listener objects are set on each bind, so clicks refer to the item the row shows
            // now.
            viewHolder.actionView.setOnClickListener(new ActionClickListener(this, item));
            viewHolder.contentView.setOnClickListener(new ItemClickListener(this, item));

        }
    }

    abstract void bindItemView(View view, SearchItem item);

    abstract void bindItemAction(View view, SearchItem item);

    @Override
    public View getSearchNoneView(ViewGroup parent, String s) {
        return null;
    }

    @Override
    public Observable<List<SearchItem>> getSearchObservable(ISearchCondition condition) {
        // Offset 0 marks a new search, and a null session means no search has run yet. Either way
        // a fresh session starts at offset 0 with no seen keys. Later pages reuse the session,
        // whose offset earlier pages have already moved forward.
        if (condition.getOffset() == 0 || session == null) {
            session = new SearchSession(createSource());
        }
        // Reads the field once into a local, so the stream is built on the session chosen just
        // above.
        SearchSession session = this.session;
        return session.search(condition);
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        // The widget passes untyped data. Rows of this provider are SearchItem, so the cast throws
        // ClassCastException for any other type.
        onBindViewHolder(holder, (SearchItem) data);
    }

    /** A provider's rows are search items: it may bind and type them as such. */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, SearchItem item) {
        bindItem(holder, item);
    }

    @Override
    public int getItemViewType(Object data) {
        return getItemViewType((SearchItem) data);
    }

    public int getItemViewType(SearchItem item) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_layout_searchwidget_item, parent, false);
        return new SearchItemViewHolder(v);
    }

    @Override
    public void onDestroy() {
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

        // When a row is recycled, its pending title load is cancelled and removed from the
        // composite.
        if (holder instanceof SearchItemViewHolder) {
            SearchItemViewHolder viewHolder = (SearchItemViewHolder) holder;

            if (viewHolder.subscription != null) {
                viewHolder.subscription.unsubscribe();
                subscriptions.remove(viewHolder.subscription);
            }
        }
    }

    /**
     * 一次搜索过程保持一个SearchSession。
     * 翻页时更新offset
     * 全部页中数据无重复
     */
    static class SearchSession {
        SearchDataProvider source;
        /**
         * Start offset for the next page. It is passed to every query and raised in
         * SearchPageOnSubscribe by the size of each pageable query's result.
         */
        int offset;
        /**
         * Keys of items already emitted in this session. DedupFunc drops any item whose key is
         * here, so a row appears once across all pages.
         */
        HashSet<String> seenKeys = new HashSet<>();

        SearchSession(SearchDataProvider source) {
            this.source = source;
        }

        Observable<List<SearchItem>> search(ISearchCondition condition) {
            // Runs every query from the source, starting at the session offset. The raw cast only
            // widens the element type to List<SearchItem>; the items themselves are not changed.
            return (Observable) searchAll(Observable.from(source.getQueries()), condition.getKeyword(), offset, condition.getCount());
        }

        /**
         * 组装所有搜索流程
         *
         * @param searches 组装过的搜索流
         * @param keyword 关键词
         * @param from 起始偏移
         * @param count 条目数量
         */
        private Observable<List<? extends SearchItem>> searchAll(Observable<SearchQuery> searches,
                                                                 String keyword, int from, int count) {

            // The cached lookup and each query's page are merged into one stream, so each
            // non-empty list reaches the subscriber as a separate emission. The cache is searched
            // again for every page, and DedupFunc removes items that were already shown.
            return Observable
                    .merge(loadCached(keyword)
                            , searches.flatMap(new SearchPageFunc(this, keyword, from, count))
                    )
                    .filter(new NonEmptyFilter(this))
                    .map(new DedupFunc(this))
            ;
        }

        /**
         * 组装本地数据搜索流程
         *
         * @param keyword 关键词
         */
        private Observable<List<? extends SearchItem>> loadCached(String keyword) {
            // Emits at most one list: the source's cached search result, which is skipped when it
            // is null.
            return Observable.create(new CacheSearchOnSubscribe(this, keyword))
                    .filter(new NotNullFilter(this))
                    .map(new ToListFunc(this));
        }

    }

}
