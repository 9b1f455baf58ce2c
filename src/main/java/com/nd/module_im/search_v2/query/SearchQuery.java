package com.nd.module_im.search_v2.query;

import com.nd.module_im.search_v2.item.SearchItem;

import java.util.List;

/**
 * One search of a source beyond its cached data (e.g. on a server): pageable ones are asked a page
 * at a time, the others once for everything.
 */
public interface SearchQuery {
    boolean isPageable();

    List<? extends SearchItem> search(String keyword, int offset, int count) throws Exception;
}
