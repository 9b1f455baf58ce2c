/*
 * Caches Friend objects by user id in an expiring LRU map of 300 entries lasting 24 hours and
 * keeps it in step with the SDK friend list. The constructor subscribes the instance to
 * friend-change events: add and info-change events overwrite the entry and removal drops it. get
 * serves a hit synchronously and otherwise loads through FriendProviderImpl on the io scheduler,
 * delivering on the main thread. Both display-name methods here return null.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.NameValue;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.IFriendChangedObserver;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendCacheImpl implements IContactMemoryCache<Friend>, IFriendChangedObserver {
    protected final ExpiringLruCache<String, Friend> mContactCache = new ExpiringLruCache<>(300, 86400000L);
    protected final IContactProvider<Friend> mProvider = new FriendProviderImpl();

    public FriendCacheImpl() {
        // Subscribed from the constructor, so every instance receives friend events from creation
        // on.
        _IMManager.instance.getMyFriends().addFriendChangedObserver(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clear() {
        mContactCache.evictAll();
    }

    @NonNull
    @Override
    public Observable<CacheValue<Friend>> get(@NonNull final String uid) {
        // A null or empty uid gives an empty stream; a cached friend is emitted at once on the
        // caller's thread.
        if (TextUtils.isEmpty(uid)) {
            return Observable.empty();
        }

        Friend friend = mContactCache.get(uid);
        if (null != friend) {
            return Observable.just(CacheValue.fromCache(friend));
        }

        return Observable.create(new Observable.OnSubscribe<CacheValue<Friend>>() {
            @Override
            public void call(Subscriber<? super CacheValue<Friend>> subscriber) {
                try {
                    Friend contact = getContact(uid);
                    subscriber.onNext(CacheValue.fromCache(contact));
                    // Completes after its single item; only ContactProviderException is turned
                    // into onError, other exceptions are not caught here.
                    subscriber.onCompleted();
                } catch (ContactProviderException e) {
                    subscriber.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Read-through: the provider is asked only on a miss and its result stored, so repeated calls
     * reuse it until expiry or removal.
     */
    protected Friend getContact(String uid) throws ContactProviderException {
        Friend friend = mContactCache.get(uid);
        if (null != friend) {
            return friend;
        }
        friend = mProvider.getContact(uid);
        mContactCache.put(uid, friend);
        return friend;
    }

    @NonNull
    @Override
    public Observable<NameValue> getDisplayName(@NonNull String uid) {
        return null;
    }

    @Nullable
    @Override
    public Friend getFromCache(@NonNull String uid) {
        return mContactCache.get(uid);
    }

    @Override
    public Observable<NameValue> getKeepActionDisplayName(ContactCacheType type, String uid) {
        return null;
    }

    @Override
    public void onAddFriend(Friend friend) {
        // Event data overwrites the entry whether or not the friend was cached before, unlike
        // GroupCacheImpl, which only replaces existing groups.
        mContactCache.put(friend.getUserId(), friend);
    }

    @Override
    public void onFriendDataInit() {
        //not used
    }

    @Override
    public void onFriendInfoChanged(Friend friend) {
        mContactCache.put(friend.getUserId(), friend);
    }

    @Override
    public void onRemoveFriend(String uid) {
        // A removed friend is dropped so a later lookup reloads it from the provider.
        mContactCache.remove(uid);
    }

    @Override
    public void remove(String uid) {
        mContactCache.remove(uid);
    }

}
