/* Stand-in for the maker's contacts cache library (not served): the memory cache of one kind of contact. */
package com.nd.im.contactscache;

import rx.Observable;

public interface IContactMemoryCache<T> {
    void clear();

    Observable<CacheValue<T>> get(String key);

    Observable<NameValue> getDisplayName(String key);

    T getFromCache(String key);

    Observable<NameValue> getKeepActionDisplayName(ContactCacheType type, String key);

    void remove(String key);
}
