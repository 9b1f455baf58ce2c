package com.nd.module_im.search_v2.search_widget_provider.providers;

import android.view.View;

import com.nd.module_im.search_v2.item.SearchItem;

/**
 * A tap on a search row's action button: the provider runs the row's action.
 */
class ActionClickListener implements View.OnClickListener {
    final BaseSearchProvider provider;
    final SearchItem item;

    ActionClickListener(BaseSearchProvider provider, SearchItem item) {
        this.provider = provider;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        provider.bindItemAction(view, item);
    }
}
