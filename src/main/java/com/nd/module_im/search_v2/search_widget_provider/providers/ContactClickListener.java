package com.nd.module_im.search_v2.search_widget_provider.providers;

import android.view.View;

import com.nd.module_im.search_v2.item.SearchItem;

/**
 * A tap on a contact row: the provider opens the chat with the contact.
 */
class ContactClickListener implements View.OnClickListener {
    final ContactSearchProvider provider;
    final SearchItem item;

    ContactClickListener(ContactSearchProvider provider, SearchItem item) {
        this.provider = provider;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        provider.bindItemView(view, item);
    }
}
