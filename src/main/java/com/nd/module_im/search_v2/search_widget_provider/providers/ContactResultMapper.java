package com.nd.module_im.search_v2.search_widget_provider.providers;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Keeps of a found list the page the condition asks for: at most its count of contacts.
 */
class ContactResultMapper implements Func1<List<SearchItem>, List<SearchItem>> {
    final ContactSearchProvider provider;
    final ISearchCondition condition;

    ContactResultMapper(ContactSearchProvider provider, ISearchCondition condition) {
        this.provider = provider;
        this.condition = condition;
    }

    @Override
    public List<SearchItem> call(List<SearchItem> items) {
        return condition.getCount() > 0 && items.size() > condition.getCount()
                ? new ArrayList<>(items.subList(0, condition.getCount())) : items;
    }
}
