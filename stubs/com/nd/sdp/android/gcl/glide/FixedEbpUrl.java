/* Stand-in for FixedEbpUrl of the maker's SDK (not served): only the members the app calls. */
package com.nd.sdp.android.gcl.glide;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * A picture address for Glide whose cache key leaves out the query, so the same picture fetched
 * with another token is read from the cache.
 */
public class FixedEbpUrl extends GlideUrl {

    private FixedEbpUrl(String url) {
        super(url);
    }

    /** Null for an empty address, so Glide shows the placeholder. */
    public static FixedEbpUrl from(String url) {
        return url == null || url.isEmpty() ? null : new FixedEbpUrl(url);
    }

    @Override
    public String getCacheKey() {
        String url = toStringUrl();
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }
}
