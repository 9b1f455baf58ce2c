package com.nd.hy.android.search.tag.view.widget;

import com.nd.hy.android.search.tag.service.DataLayer;

/**
 * Sets the injected fields of a {@link SearchTagView} (what Dagger generates for it).
 */
public final class SearchTagView_MembersInjector {

    public static void inject(SearchTagView instance, DataLayer dataLayer) {
        instance.mDataLayer = dataLayer;
    }
}
