/*
 * Casts the single cached search result to an item list. An object that is not a List throws
 * ClassCastException here; element types are not checked.
 */
package com.nd.module_im.search_v2.search_widget_provider.providers;

import com.nd.module_im.search_v2.item.SearchItem;

import java.util.List;

import rx.functions.Func1;

class ToListFunc implements Func1<Object, List<? extends SearchItem>> {
    final BaseSearchProvider.SearchSession session;

    ToListFunc(BaseSearchProvider.SearchSession session) {
        this.session = session;
    }

    @Override
    public List<? extends SearchItem> call(Object o) {
        return (List<? extends SearchItem>) o;
    }
}
