/*
 * Keeps business nicknames per contact key in an expiring LRU cache and serves them as RxJava
 * streams that fall back to the contact's plain display name. getNameWithBusinessNameObservable
 * combines the USER display name from ContactCacheManagerProxy with a nickname stream merged from
 * three sources: the cached value, a background lookup through BusinessNickNameHelper, and a
 * PublishSubject fed whenever a key-value provider notifies the shared observer. A cache miss
 * registers that observer with every provider the helper returns. clear unregisters it and empties
 * the cache.
 */
package com.nd.module_im.contactCache;

import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class BusinessNickNameCacheManager {

    /**
     * Item pushed through the subject; subscribers filter on key to pick out the updates for their
     * own contact.
     */
    static class NickValue {
        final String key;
        final CharSequence value;

        public NickValue(String key, CharSequence value) {
            this.key = key;
            this.value = value;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private static BusinessNickNameCacheManager instance;

    /**
     * Holds at most 3000 nicknames, each living 86400000 ms, which is 24 hours.
     */
    protected final ExpiringLruCache<String, CharSequence> mBusNickNameCache = new ExpiringLruCache<>(3000, 86400000L);
    /**
     * Hot subject: a subscriber sees only updates published after it subscribes, so it carries
     * changes, not history.
     */
    protected final PublishSubject<NickValue> mBusNickNamePublishSubject = PublishSubject.create();

    /**
     * One observer instance serves every key; removeObserver relies on passing this same instance.
     */
    protected final IKvDataObserver mIKvDataObserver = new IKvDataObserver() {
        @Override
        public void notifyObserver(Map<String, Object> map) {
            Set<Map.Entry<String, Object>> entrySet = map.entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {
                String key = entry.getKey();
                // The nickname is re-read through the helper instead of taken from the map entry,
                // then cached and published under that key.
                CharSequence value = getBusinessNickName(key);
                updateBusinessNick(key, value);
            }
        }

        @Override
        public void handlerError(String s) {

        }

        @Override
        public List<String> getWantIds() {
            return null;
        }
    };

    protected BusinessNickNameCacheManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Lazily creates the single instance with double-checked locking on the class object.
     */
    public static BusinessNickNameCacheManager getInstance() {
        if (null == instance) {
            synchronized (BusinessNickNameCacheManager.class) {
                if (null == instance) {
                    instance = new BusinessNickNameCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the observer for this key on each provider; a null provider list leaves nothing
     * registered.
     */
    protected void addObserver(String key, IKvDataObserver observer) {
        List<IKvDataProvider> kvDataProviderList = BusinessNickNameHelper.getBusinessNickNameProvider();
        if (null != kvDataProviderList) {
            for (IKvDataProvider kvDataProvider : kvDataProviderList) {
                kvDataProvider.addObserver(key, observer);
            }
        }
    }

    public void clear() {
        // Runs before eviction because removeAllObserver walks a snapshot of the cached keys.
        removeAllObserver();
        mBusNickNameCache.evictAll();
    }

    protected CharSequence getBusinessNickName(String key) {
        return BusinessNickNameHelper.getBusinessNickName(key);
    }

    protected Observable<CharSequence> getBusinessNickNameObservable(final String key) {
        // Only a null result counts as a miss, so a cached empty string neither triggers
        // registration nor the lookup emitting an unchanged value.
        final CharSequence cacheValue = mBusNickNameCache.get(key);
        if (null== cacheValue) {
            addObserver(key, mIKvDataObserver);
        }

        // Starts from "" so combineLatest downstream has a first nickname at once and can show the
        // plain name without waiting.
        Observable<CharSequence> cacheValueOb = Observable.just("");
        if (!TextUtils.isEmpty(cacheValue)) {
            cacheValueOb = Observable.just(cacheValue);
        }

        Observable<CharSequence> ext1Field = Observable.create(new Observable.OnSubscribe<CharSequence>() {
            @Override
            public void call(Subscriber<? super CharSequence> subscriber) {
                CharSequence appfactoryBusinessNickName = BusinessNickNameHelper.getBusinessNickName(key);
                // Emits only a non-empty value that differs from the cached one: cached "Ann" and
                // helper "Ann" emits nothing, helper "Anne" caches and emits "Anne".
                if (!TextUtils.isEmpty(appfactoryBusinessNickName) && !appfactoryBusinessNickName.equals(cacheValue)) {
                    update(key, appfactoryBusinessNickName);
                    subscriber.onNext(appfactoryBusinessNickName);
                }
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // Merge passes on whichever source produces first; the subject part keeps the stream open
        // for later provider updates.
        return cacheValueOb
                .mergeWith(ext1Field)
                .mergeWith(getBusinessNickNameObservableKeepAction(key));
    }

    protected Observable<CharSequence> getBusinessNickNameObservableKeepAction(final String contactKey) {
        return mBusNickNamePublishSubject.filter(new Func1<NickValue, Boolean>() {
            @Override
            public Boolean call(NickValue nickValue) {
                // TextUtils.equals also matches two null keys, where a plain equals would throw.
                return TextUtils.equals(contactKey, nickValue.key);
            }
        }).map(new Func1<NickValue, CharSequence>() {
            @Override
            public CharSequence call(NickValue nickValue) {
                return nickValue.value;
            }
        });
    }

    protected ContactCacheManagerProxy getContactCacheManagerProxy() {
        return ContactCacheManagerProxy.getInstance();
    }

    /**
     * 通过contactKey 找到nickname，若nickname值为空 则通过ContactCacheManager查找显示东西
     */
    public Observable<CharSequence> getNameWithBusinessNameObservable(final String key) {
        // A null or empty key gives an empty stream and registers no observer.
        if (TextUtils.isEmpty(key)) {
            return Observable.empty();
        }

        // combineLatest waits for one item from each side, then picks per pair: name "Li Lei" with
        // nickname "" gives "Li Lei", with "Team Lead" gives "Team Lead".
        return Observable.combineLatest(getContactCacheManagerProxy().getDisplayName(ContactCacheType.USER, key), getBusinessNickNameObservable(key), new Func2<CharSequence, CharSequence, CharSequence>() {
            @Override
            public CharSequence call(CharSequence name, CharSequence businessNickName) {
                if (!TextUtils.isEmpty(businessNickName)) {
                    return businessNickName;
                }
                return name;
            }
        });
    }

    protected void remove(String key) {
        mBusNickNameCache.remove(key);
    }

    protected void removeAllObserver() {
        Map<String, CharSequence> snapshot = mBusNickNameCache.snapshot();
        Set<Map.Entry<String, CharSequence>> entrySet = snapshot.entrySet();
        // With an empty cache the observer is still removed once, using a null key.
        if (entrySet.isEmpty()) {
            removeObserver(null, mIKvDataObserver);
        }
        for (Map.Entry entry : entrySet) {
            removeObserver((String) entry.getKey(), mIKvDataObserver);
        }
    }

    protected void removeObserver(String key, IKvDataObserver observer) {
        List<IKvDataProvider> kvDataProviderList = BusinessNickNameHelper.getBusinessNickNameProvider();
        if (null != kvDataProviderList) {
            for (IKvDataProvider kvDataProvider : kvDataProviderList) {
                // Removal goes by observer instance, not key, so each call detaches the shared
                // observer from every provider.
                kvDataProvider.removeObserver(observer);
            }
        }
    }

    /**
     * 不改变状态
     */
    protected void update(String key, CharSequence value) {
        // Writes the cache only; updateBusinessNick also publishes to subscribers.
        mBusNickNameCache.put(key, value);
    }

    @UiThread
    protected void updateBusinessNick(String key, CharSequence value) {
        update(key, value);
        // Published after caching, so a subscriber that reads the cache on receipt sees the new
        // value.
        mBusNickNamePublishSubject.onNext(new NickValue(key, value));
    }
}
