package com.nd.module_im.search_v2.search_widget_provider.providers;

import android.view.View;

import com.nd.module_im.search_v2.item.SearchItem;

/**
 * A tap on a search row's content: the provider opens what the row stands for.
 */
class ItemClickListener implements View.OnClickListener {
    final BaseSearchProvider provider;
    final SearchItem item;

    ItemClickListener(BaseSearchProvider provider, SearchItem item) {
        this.provider = provider;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        provider.bindItemView(view, item);
    }
}
