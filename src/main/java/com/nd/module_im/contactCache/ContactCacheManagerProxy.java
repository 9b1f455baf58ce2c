/*
 * Singleton facade over ContactCacheManager. Creating the instance registers the agent, friend,
 * group and PSP cache implementations under their ContactCacheType, and every IContactCache method
 * then forwards unchanged to ContactCacheManager.getInstance(). Because the instance is built in
 * the static initializer, first use of this class is what wires those four caches into the
 * manager, so lookups for these types go through the proxy to have their caches registered.
 */
package com.nd.module_im.contactCache;

import android.support.v4.util.Pair;

import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactCache;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.contactCache.impl.AgentCacheImpl;
import com.nd.module_im.contactCache.impl.FriendCacheImpl;
import com.nd.module_im.contactCache.impl.GroupCacheImpl;
import com.nd.module_im.contactCache.impl.PspCacheImpl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * 联系人名称缓存管理类
 */

public class ContactCacheManagerProxy implements IContactCache {
    /**
     * Eagerly created when the class initializes, so the registrations in the constructor run once
     * per class loader.
     */
    private static ContactCacheManagerProxy instance = new ContactCacheManagerProxy();

    /**
     * 单例
     *
     * @return 联系人名称缓存管理类
     */
    public static ContactCacheManagerProxy getInstance() {
        return instance;
    }

    /**
     * Private: the only instance is the static one. FriendCacheImpl and GroupCacheImpl subscribe
     * to SDK change events in their constructors, so these registrations also start those
     * subscriptions.
     */
    private ContactCacheManagerProxy() {

        ContactCacheManager.getInstance().registerContactCache(ContactCacheType.AGENT, new AgentCacheImpl());

        ContactCacheManager.getInstance().registerContactCache(ContactCacheType.FRIEND, new FriendCacheImpl());

        ContactCacheManager.getInstance().registerContactCache(ContactCacheType.GROUP, new GroupCacheImpl());

        ContactCacheManager.getInstance().registerContactCache(ContactCacheType.PSP, new PspCacheImpl());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void clear() {
        try {
            // Any Exception from the manager's clear is printed and swallowed, so callers of clear
            // do not see it.
            ContactCacheManager.getInstance().clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public <T> IContactMemoryCache<T> getCache(ContactCacheType type) {
        // Returns whatever cache the manager holds for the type, such as the AgentCacheImpl
        // registered for AGENT above.
        return ContactCacheManager.getInstance().getCache(type);
    }

    @Override
    public <T> Observable<List<CacheValue<T>>> getContacts(ContactCacheType type, String[] keys) {
        // This and the methods below pass their arguments as given to the same-named
        // ContactCacheManager method; threading and caching come from there.
        return ContactCacheManager.getInstance().getContacts(type,keys);
    }

    @Override
    public Observable<CharSequence> getDisplayName(ContactCacheType type, String key) {
        return ContactCacheManager.getInstance().getDisplayName(type,key);
    }

    @Override
    public Observable<CharSequence> getDisplayNameExceptKey(ContactCacheType type, String key) {
        return ContactCacheManager.getInstance().getDisplayNameExceptKey(type,key);
    }

    @Override
    public Observable<CharSequence> getDisplayNameKeepAction(ContactCacheType type, String key) {
        return ContactCacheManager.getInstance().getDisplayNameKeepAction(type,key);
    }

    @Override
    public Observable<NameValue> getDisplayNameValue(ContactCacheType type, String key) {
        return ContactCacheManager.getInstance().getDisplayNameValue(type,key);
    }

    @Override
    public Observable<List<Pair<String, NameValue>>> getDisplayNames(ContactCacheType type, String[] keys) {
        return ContactCacheManager.getInstance().getDisplayNames(type,keys);
    }

    @Override
    public Observable<List<Pair<String, CharSequence>>> getDisplayNamesExceptKey(ContactCacheType type, String[] keys) {
        return ContactCacheManager.getInstance().getDisplayNamesExceptKey(type,keys);
    }


}
