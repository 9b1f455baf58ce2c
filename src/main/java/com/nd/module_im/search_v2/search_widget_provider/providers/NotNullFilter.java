/*
 * Drops a null cached search result before ToListFunc casts it to a list.
 */
package com.nd.module_im.search_v2.search_widget_provider.providers;

import rx.functions.Func1;

class NotNullFilter implements Func1<Object, Boolean> {
    final BaseSearchProvider.SearchSession session;

    NotNullFilter(BaseSearchProvider.SearchSession session) {
        this.session = session;
    }

    @Override
    public Boolean call(Object o) {
        return o != null;
    }
}
