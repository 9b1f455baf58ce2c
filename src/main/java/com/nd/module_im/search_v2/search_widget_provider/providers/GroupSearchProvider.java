/*
 * Search provider for groups, run in local mode. Its data comes from a LocalSearchSource built
 * with null, and only the first page is searched: any offset above 0 returns an empty list. Its
 * two bind hooks first look up the group in the contact cache and then either open the group chat
 * (GroupChatSubscriber) or forward the click to the item (GroupClickSubscriber). It also supplies
 * the group section header and "view more" footer strings and the "im_group" source code.
 */
package com.nd.module_im.search_v2.search_widget_provider.providers;

import android.view.View;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.source.LocalSearchSource;
import com.nd.module_im.search_v2.source.SearchDataProvider;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 功能描述:群组搜索provider
 */
public class GroupSearchProvider extends BaseSearchProvider {

    @Override
    protected SearchDataProvider createSource() {
        return new LocalSearchSource(null);
    }

    @Override
    void bindItemView(View view, SearchItem item) {
        // The cast assumes every item this provider binds is a GroupSearchItem.
        GroupSearchItem groupSearchItem = (GroupSearchItem) item;
        // The chat opens only after the cache emits the group; if the lookup errors, the
        // subscriber shows a toast instead.
        ContactCacheManagerProxy
                .getInstance()
                .getCache(ContactCacheType.GROUP)
                .get(groupSearchItem.getGroupId()).subscribe(new GroupChatSubscriber(this, view, groupSearchItem));
    }

    @Override
    void bindItemAction(View view, SearchItem item) {
        GroupSearchItem groupSearchItem = (GroupSearchItem) item;

        ContactCacheManagerProxy
                .getInstance()
                .getCache(ContactCacheType.GROUP)
                .get(groupSearchItem.getGroupId()).subscribe(new GroupClickSubscriber(this, view, groupSearchItem));
    }

    public int viewTypeOf(SearchItem item) {
        return 0;
    }

    @Override
    public int getItemViewType(Object o) {
        // Replaces the base mapping with viewTypeOf; both return 0, so all group rows share one
        // view type.
        return viewTypeOf((SearchItem) o);
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.im_chat_view_more_group;
    }

    @Override
    public Observable<List<SearchItem>> getSearchObservable(ISearchCondition condition) {
        // At offset 0 the base class starts a new session every time. Any later page returns an
        // empty list, so a request for offset 10 yields no rows at all.
        return condition.getOffset() > 0 ? Observable.just(new ArrayList<>())
                : super.getSearchObservable(condition)
                ;
    }

    @Override
    public String getSearchSourceCode() {
        return "im_group";
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_chat_group;
    }

}
