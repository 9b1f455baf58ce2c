/*
 * Caches agent users by bare URI in two expiring LRU maps, one for fetched AgentUser objects and
 * one for their computed display names. get and getDisplayName answer from memory when they can
 * and otherwise run AgentProviderImpl's blocking lookup on the io scheduler, delivering on the
 * main thread; getContact fills the contact map along the way. Display names are resolved in order
 * from four fixed keys mapped to string resources, the name map, the contact map (which also fills
 * the name map), and finally a placeholder-then-lookup stream. The name map is written only on
 * getDisplayName's synchronous contact-map path.
 */
package com.nd.module_im.contactCache.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactDisplayName;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.NameValue;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AgentCacheImpl implements IContactMemoryCache<AgentUser> {
    /**
     * Both maps hold up to 100 entries for 86400000 ms, which is 24 hours.
     */
    protected final ExpiringLruCache<String, CharSequence> mNameCache = new ExpiringLruCache<>(100, 86400000L);
    protected final ExpiringLruCache<String, AgentUser> mContactCache = new ExpiringLruCache<>(100, 86400000L);
    protected final IContactDisplayName<AgentUser> mContactDisplayName = new AgentDisplayNameImpl();
    /**
     * Protected and not final, unlike the other fields, so a subclass or same-package code can
     * replace the provider.
     */
    protected IContactProvider<AgentUser> mContactProvider = new AgentProviderImpl();

    public AgentCacheImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs the blocking contact lookup; the caller chooses the threads. A missing contact or a
     * thrown exception ends the stream with onError, and getDisplayName turns that into a fresh
     * call if the contact got cached, else completes.
     */
    private Observable<NameValue> createNameObservable(final String bareUri) {
        return Observable.create(new Observable.OnSubscribe<NameValue>() {
            @Override
            public void call(Subscriber<? super NameValue> subscriber) {
                try {
                    AgentUser contact = getContact(bareUri);
                    // A missing agent is reported as an error so the resume logic in
                    // getDisplayName decides what follows.
                    if (null == contact) {
                        subscriber.onError(null);
                        return;
                    }

                    CharSequence value = mContactDisplayName.getDisplayName(contact);
                    // 名称缓存只在主线程写入
                    subscriber.onNext(NameValue.fromValue(value));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });

    }

    @Override
    public void clear() {
        mNameCache.evictAll();
        mContactCache.evictAll();
    }

    @NonNull
    @Override
    public Observable<CacheValue<AgentUser>> get(@NonNull final String bareUri) {
        // A null or empty key gives an empty stream without touching either map.
        if (TextUtils.isEmpty(bareUri)) {
            return Observable.empty();
        }

        AgentUser agent = mContactCache.get(bareUri);
        if (agent != null) {
            // A hit is answered on the caller's thread with no scheduling.
            return Observable.just(CacheValue.fromCache(agent));
        }

        // A miss loads through getContact on the io scheduler and delivers on the main thread.
        return Observable.create(new Observable.OnSubscribe<CacheValue<AgentUser>>() {
            @Override
            public void call(Subscriber<? super CacheValue<AgentUser>> subscriber) {
                try {
                    AgentUser agent = getContact(bareUri);
                    subscriber.onNext(CacheValue.fromCache(agent));
                } catch (Exception ex) {
                    subscriber.onError(ex);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Read-through: the provider is asked only on a miss and its result is stored, so later calls
     * skip it while the entry lives; a ContactProviderException leaves the map untouched.
     */
    protected AgentUser getContact(String bareUri) throws ContactProviderException {
        AgentUser agentUser = mContactCache.get(bareUri);
        if (agentUser == null) {
            agentUser = mContactProvider.getContact(bareUri);
            mContactCache.put(bareUri, agentUser);
        }

        return agentUser;
    }

    @NonNull
    @Override
    public Observable<NameValue> getDisplayName(@NonNull final String bareUri) {
        if (TextUtils.isEmpty(bareUri)) {
            return Observable.empty();
        } else {
            Context context = IMGlobalVariable.getContext();
            String agentName = null;
            // These four keys get localized names from string resources and never reach the maps
            // or the provider.
            switch (bareUri) {
                case "281474976720002":
                    agentName = context.getString(R.string.im_chat_agent_friend);
                    break;
                case "281474976720001":
                    agentName = context.getString(R.string.im_chat_agent_group);
                    break;
                case "281474976720009":
                    agentName = context.getString(R.string.im_chat_agent_psp);
                    break;
                case "281474976720003":
                    agentName = context.getString(R.string.im_chat_file_assistant);
                    break;
            }
            if (!TextUtils.isEmpty(agentName)) {
                return Observable.just(NameValue.fromValue(agentName));
            }

            // An empty cached name counts as a miss and falls through.
            CharSequence cacheValue = mNameCache.get(bareUri);
            if (!TextUtils.isEmpty(cacheValue)) {
                return Observable.just(NameValue.fromValue(cacheValue));
            }

            AgentUser contact = mContactCache.get(bareUri);
            if (null != contact) {
                // Contact already loaded but name not yet computed: the name is derived,
                // remembered and emitted at once; this is the branch a successful retry lands on.
                CharSequence value = mContactDisplayName.getDisplayName(contact);
                mNameCache.put(bareUri, value);
                return Observable.just(NameValue.fromValue(value));
            }

            // Emits the key itself as a placeholder right away, then the real name. On an error
            // it resubscribes to a new getDisplayName only if the contact is cached by then, which
            // returns from the contact-cache branch; otherwise it completes after the placeholder.
            return Observable.merge(Observable.just(NameValue.fromKey(bareUri)), createNameObservable(bareUri)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())).onErrorResumeNext(new Func1<Throwable, Observable<? extends NameValue>>() {
                @Override
                public Observable<? extends NameValue> call(Throwable throwable) {
                    if (mContactCache.get(bareUri) != null) {
                        return getDisplayName(bareUri);
                    }
                    return Observable.empty();
                }
            });
        }

    }

    @Nullable
    @Override
    public AgentUser getFromCache(@NonNull String bareUri) {
        // Reads the contact map only, never loads; null when absent or expired.
        return mContactCache.get(bareUri);
    }

    @Override
    public Observable<NameValue> getKeepActionDisplayName(ContactCacheType type, String bareUri) {
        // No change stream for agents; this returns null rather than an Observable.
        return null;
    }

    @Override
    public void remove(String bareUri) {
        // Drops both entries so the next lookup goes back to the provider instead of serving an
        // old name.
        mNameCache.remove(bareUri);
        mContactCache.remove(bareUri);
    }
}
