/*
 * Serves official accounts to the contact cache from an ExpiringLruCache that is filled on demand
 * from PspCacheManager. get and getDisplayName go through getContact, which fills the map on a
 * miss. getFromCache only reads the map, and clear and remove drop entries from it. A name falls
 * back to the uri, as a key value, when there is no account or no name. The keep-action name emits
 * nothing.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.common.utils.ExpiringLruCache;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

import rx.Observable;

/**
 * Caches official accounts by their uri (the contact id of their conversations), as the IM SDK's
 * official account list holds them; an account not in that list has its uri for a name.
 */
public class PspCacheImpl implements IContactMemoryCache<OfficialAccountDetail> {
    /**
     * Keyed by the uri text as given, so "0123" and "123" are separate entries even though both
     * parse to the same number.
     */
    protected final ExpiringLruCache<String, OfficialAccountDetail> mContactCache = new ExpiringLruCache<>(100, 86400000L);

    private OfficialAccountDetail getContact(String uri) {
        OfficialAccountDetail psp = mContactCache.get(uri);
        if (psp == null) {
            try {
                // A uri that isn't a decimal long returns null and is not put in the map, so it is
                // tried again on every call.
                psp = PspCacheManager.getInstance().getByUri(Long.parseLong(uri));
            } catch (NumberFormatException e) {
                return null;
            }
            mContactCache.put(uri, psp);
        }
        return psp;
    }

    @Override
    public void clear() {
        mContactCache.evictAll();
    }

    @NonNull
    @Override
    public Observable<CacheValue<OfficialAccountDetail>> get(@NonNull String uri) {
        // An empty uri emits nothing, not even a CacheValue holding null, so subscribers see only
        // completion.
        if (TextUtils.isEmpty(uri)) {
            return Observable.empty();
        }
        return Observable.just(CacheValue.fromCache(getContact(uri)));
    }

    @NonNull
    @Override
    public Observable<NameValue> getDisplayName(@NonNull String uri) {
        if (TextUtils.isEmpty(uri)) {
            return Observable.empty();
        }
        OfficialAccountDetail psp = getContact(uri);
        // With no account or an empty name, the uri itself stands as the name: uri "1001" shows as
        // "1001".
        if (psp == null || TextUtils.isEmpty(psp.getPsp_name())) {
            return Observable.just(NameValue.fromKey(uri));
        }
        return Observable.just(NameValue.fromValue(psp.getPsp_name()));
    }

    @Nullable
    @Override
    public OfficialAccountDetail getFromCache(@NonNull String uri) {
        // Reads only the map and never PspCacheManager, so it gives null for an account that
        // hasn't been fetched yet or has been removed.
        return mContactCache.get(uri);
    }

    @Override
    public Observable<NameValue> getKeepActionDisplayName(ContactCacheType type, String uri) {
        return Observable.empty();
    }

    @Override
    public void remove(String uri) {
        mContactCache.remove(uri);
    }
}
