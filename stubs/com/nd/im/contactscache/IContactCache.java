/* Stand-in for the maker's contacts cache library (not served): names and contacts of every kind, by key. */
package com.nd.im.contactscache;

import android.support.v4.util.Pair;

import java.util.List;

import rx.Observable;

public interface IContactCache {
    <T> IContactMemoryCache<T> getCache(ContactCacheType type);

    <T> Observable<List<CacheValue<T>>> getContacts(ContactCacheType type, String[] keys);

    Observable<CharSequence> getDisplayName(ContactCacheType type, String key);

    Observable<CharSequence> getDisplayNameExceptKey(ContactCacheType type, String key);

    Observable<CharSequence> getDisplayNameKeepAction(ContactCacheType type, String key);

    Observable<NameValue> getDisplayNameValue(ContactCacheType type, String key);

    Observable<List<Pair<String, NameValue>>> getDisplayNames(ContactCacheType type, String[] keys);

    Observable<List<Pair<String, CharSequence>>> getDisplayNamesExceptKey(ContactCacheType type, String[] keys);
}
