/* Stand-in for the maker's contacts cache library (not served): a cached contact; first is true when a contact was found. */
package com.nd.im.contactscache;

import android.support.v4.util.Pair;

public class CacheValue<T> extends Pair<Boolean, T> {
    public CacheValue(Boolean found, T value) {
        super(found, value);
    }

    public static <T> CacheValue<T> fromCache(T value) {
        return new CacheValue<>(value != null, value);
    }
}
