package com.nd.module_im.search_v2.source;

import android.content.Context;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.query.SearchQuery;

import java.util.List;

/**
 * Where a search provider finds its rows: the data kept on the device, searched at once, and the
 * queries searched page by page.
 */
public interface SearchDataProvider {
    /** The rows of the data kept on the device whose text holds the keyword (cached only). */
    List<? extends SearchItem> search(Context context, String keyword, boolean cachedOnly);

    List<SearchQuery> getQueries();
}
