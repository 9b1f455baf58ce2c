/* Stand-in for the maker's contacts cache library (not served): one memory cache a kind of contact (the app registers all but
 * the users', which the library keeps itself), and the names and contacts of many keys at once. */
package com.nd.im.contactscache;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.FuncN;

public class ContactCacheManager implements IContactCache {
    private static final ContactCacheManager INSTANCE = new ContactCacheManager();

    private final Map<ContactCacheType, IContactMemoryCache<?>> caches =
            Collections.synchronizedMap(new EnumMap<ContactCacheType, IContactMemoryCache<?>>(ContactCacheType.class));

    private ContactCacheManager() {
        caches.put(ContactCacheType.USER, new UserCache());
    }

    public static ContactCacheManager getInstance() {
        return INSTANCE;
    }

    public void registerContactCache(ContactCacheType type, IContactMemoryCache<?> cache) {
        caches.put(type, cache);
    }

    public void clear() {
        for (IContactMemoryCache<?> cache : caches.values()) {
            cache.clear();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> IContactMemoryCache<T> getCache(ContactCacheType type) {
        IContactMemoryCache<?> cache = caches.get(type);
        if (cache == null) {
            throw new IllegalArgumentException("no contact cache for " + type);
        }
        return (IContactMemoryCache<T>) cache;
    }

    /** Each key's latest value, in the order of the keys, once every key has one. */
    private static <T, R> Observable<List<R>> latestOfAll(String[] keys, Func1<String, Observable<R>> source) {
        if (keys == null || keys.length == 0) {
            return Observable.just((List<R>) new ArrayList<R>());
        }
        List<Observable<R>> sources = new ArrayList<>();
        for (String key : keys) {
            sources.add(source.call(key));
        }
        return Observable.combineLatest(sources, new FuncN<List<R>>() {
            @SuppressWarnings("unchecked")
            @Override
            public List<R> call(Object... args) {
                List<R> list = new ArrayList<>();
                for (Object arg : args) {
                    list.add((R) arg);
                }
                return list;
            }
        });
    }

    @Override
    public <T> Observable<List<CacheValue<T>>> getContacts(final ContactCacheType type, String[] keys) {
        return latestOfAll(keys, new Func1<String, Observable<CacheValue<T>>>() {
            @Override
            public Observable<CacheValue<T>> call(String key) {
                return ContactCacheManager.this.<T>getCache(type).get(key);
            }
        });
    }

    @Override
    public Observable<NameValue> getDisplayNameValue(ContactCacheType type, String key) {
        return getCache(type).getDisplayName(key);
    }

    @Override
    public Observable<CharSequence> getDisplayName(ContactCacheType type, String key) {
        return getDisplayNameValue(type, key).map(NameValue.toCharSequence());
    }

    @Override
    public Observable<CharSequence> getDisplayNameExceptKey(ContactCacheType type, String key) {
        return getDisplayNameValue(type, key).filter(new Func1<NameValue, Boolean>() {
            @Override
            public Boolean call(NameValue nameValue) {
                return nameValue.first;
            }
        }).map(NameValue.toCharSequence());
    }

    @Override
    public Observable<CharSequence> getDisplayNameKeepAction(ContactCacheType type, String key) {
        IContactMemoryCache<?> cache = getCache(type);
        Observable<NameValue> changes = cache.getKeepActionDisplayName(type, key);
        Observable<NameValue> names = cache.getDisplayName(key);
        return (changes == null ? names : names.mergeWith(changes)).map(NameValue.toCharSequence());
    }

    @Override
    public Observable<List<Pair<String, NameValue>>> getDisplayNames(final ContactCacheType type, String[] keys) {
        return latestOfAll(keys, new Func1<String, Observable<Pair<String, NameValue>>>() {
            @Override
            public Observable<Pair<String, NameValue>> call(final String key) {
                return getDisplayNameValue(type, key).map(new Func1<NameValue, Pair<String, NameValue>>() {
                    @Override
                    public Pair<String, NameValue> call(NameValue nameValue) {
                        return Pair.create(key, nameValue);
                    }
                });
            }
        });
    }

    @Override
    public Observable<List<Pair<String, CharSequence>>> getDisplayNamesExceptKey(final ContactCacheType type, String[] keys) {
        return latestOfAll(keys, new Func1<String, Observable<Pair<String, CharSequence>>>() {
            @Override
            public Observable<Pair<String, CharSequence>> call(final String key) {
                return getDisplayNameExceptKey(type, key).map(new Func1<CharSequence, Pair<String, CharSequence>>() {
                    @Override
                    public Pair<String, CharSequence> call(CharSequence name) {
                        return Pair.create(key, name);
                    }
                });
            }
        });
    }
}
