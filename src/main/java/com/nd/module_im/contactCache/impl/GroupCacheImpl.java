/*
 * Caches groups keyed by their id as a string in two expiring LRU maps, one for Group objects and
 * one for display names, and keeps them current from SDK events. getDisplayName checks the name
 * map, then the group map, then emits the key as a placeholder while the group loads on the io
 * scheduler. The constructor subscribes to group and member change events and builds a
 * GroupOperator for the current user. Info changes refresh the cached group and, through
 * updateName, the cached name, publishing a NameChageObj on a subject that
 * getKeepActionDisplayName filters by type and key. The update helpers only replace groups already
 * cached, so events never add entries.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactDisplayName;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.NameValue;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class GroupCacheImpl implements IContactMemoryCache<Group>, IGroupChangedObserver, IGroupMemberChangedObserver {
    /**
     * Keys are group ids in decimal string form, the same form the event handlers build with "" +
     * gid; both maps hold 300 entries for 24 hours.
     */
    protected final ExpiringLruCache<String, CharSequence> mNameCache = new ExpiringLruCache<>(300, 86400000L);
    protected final ExpiringLruCache<String, Group> mContactCache = new ExpiringLruCache<>(300, 86400000L);
    protected final IContactDisplayName<Group> mContactDisplayName = new GroupDisplayNameImpl();
    /**
     * Hot subject: keep-action subscribers see only name changes published after they subscribe.
     */
    protected final PublishSubject<NameChageObj> mNamePublishSubject = PublishSubject.create();

    protected IContactProvider<Group> mContactProvider = new GroupProviderImpl();
    /**
     * Used only to re-read a group from the local database after a role change.
     */
    private GroupOperator groupOperator = null;

    public GroupCacheImpl() {
        _IMManager.instance.getMyGroups().addGroupChangedObserver(this);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(this);
        // Context and current URI are read once here, so the operator stays bound to the URI
        // current at construction.
        groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Same contract as the agent version: a missing contact or an exception ends the stream with
     * onError, and getDisplayName retries only when the group got cached.
     */
    private Observable<NameValue> createNameObservable(final String bareUri) {
        return Observable.create(new Observable.OnSubscribe<NameValue>() {
            @Override
            public void call(Subscriber<? super NameValue> subscriber) {
                try {
                    Group contact = getContact(bareUri);
                    // A missing group becomes an error so the resume logic in getDisplayName
                    // decides whether to retry.
                    if (null == contact) {
                        subscriber.onError(null);
                        return;
                    }
                    // 名称缓存只在主线程写入
                    CharSequence value = mContactDisplayName.getDisplayName(contact);
                    subscriber.onNext(NameValue.fromValue(value));
                } catch (Exception ex) {
                    subscriber.onError(ex);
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
    public Observable<CacheValue<Group>> get(@NonNull final String bareUri) {
        if (TextUtils.isEmpty(bareUri)) {
            return Observable.empty();
        }

        Group group = mContactCache.get(bareUri);
        // A hit is answered on the caller's thread; a miss loads on the io scheduler and delivers
        // on the main thread.
        if (group != null) {
            return Observable.just(CacheValue.fromCache(group));
        }

        return Observable.create(new Observable.OnSubscribe<CacheValue<Group>>() {
            @Override
            public void call(Subscriber<? super CacheValue<Group>> subscriber) {
                try {
                    Group bareGroup = getContact(bareUri);
                    subscriber.onNext(CacheValue.fromCache(bareGroup));
                } catch (Exception ex) {
                    subscriber.onError(ex);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Read-through: the provider runs only on a miss and its result is stored; an exception
     * propagates and leaves the map as it was.
     */
    protected Group getContact(String bareUri) throws ContactProviderException {
        Group group = mContactCache.get(bareUri);
        if (group == null) {
            group = mContactProvider.getContact(bareUri);
            mContactCache.put(bareUri, group);
        }

        return group;
    }

    @NonNull
    @Override
    public Observable<NameValue> getDisplayName(@NonNull final String bareUri) {
        if (TextUtils.isEmpty(bareUri)) {
            return Observable.empty();
        } else {
            CharSequence cacheValue = mNameCache.get(bareUri);
            // An empty cached name counts as a miss and falls through.
            if (!TextUtils.isEmpty(cacheValue)) {
                return Observable.just(NameValue.fromValue(cacheValue));
            }
            Group contact = mContactCache.get(bareUri);
            if (null != contact) {
                // Derives the name from the loaded group and memoizes it, so later calls hit the
                // name map until expiry, remove or updateName.
                CharSequence value = mContactDisplayName.getDisplayName(contact);
                mNameCache.put(bareUri, value); // 主线程
                return Observable.just(NameValue.fromValue(value));
            }

            // Emits the key as a placeholder first. On an error it calls getDisplayName again only
            // if the group has loaded, so the contact-cache branch is used; otherwise it completes.
            return Observable.merge(Observable.just(NameValue.fromKey(bareUri)), createNameObservable(bareUri)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()))
                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends NameValue>>() {
                        @Override
                        public Observable<? extends NameValue> call(Throwable throwable) {
                            if (null == mContactCache.get(bareUri)) {
                                return Observable.empty();
                            }
                            return getDisplayName(bareUri);
                        }
                    });
        }

    }

    @Nullable
    @Override
    public Group getFromCache(@NonNull String bareUri) {
        return mContactCache.get(bareUri);
    }

    @Override
    public Observable<NameValue> getKeepActionDisplayName(final ContactCacheType type, final String contactKey) {
        return mNamePublishSubject.filter(new Func1<NameChageObj, Boolean>() {
            @Override
            public Boolean call(NameChageObj nameChageObj) {
                // Matches both type and key; updateName here is only called with GROUP, so
                // subscribers for group "123" receive the new name when group 123's info change
                // carries a different name.
                return type == nameChageObj.type && contactKey.equals(nameChageObj.key);
            }
        }).map(new Func1<NameChageObj, NameValue>() {
            @Override
            public NameValue call(NameChageObj nameChageObj) {
                return NameValue.fromValue(nameChageObj.name);
            }
        });
    }

    @Override
    public void onAddGroup(Group group) {

    }

    @Override
    public void onAddGroupMember(long gid, List<GroupMember> list) {

    }

    @Override
    public void onCreateGroup(Group group) {

    }

    @Override
    public void onGroupInfoChange(Group group, Map<String, Object> map) {
        // A null group is ignored; the numeric id becomes the string key, gid 123 giving "123".
        // The group is refreshed first because updateName returns early unless the group is
        // cached.
        if (group != null) {
            updateContact("" + group.getGid(), group);
            updateName(ContactCacheType.GROUP, "" + group.getGid(), group.getGroupName());
        }
    }

    @Override
    public void onGroupInitFailed(Throwable throwable) {

    }

    @Override
    public void onGroupLevelChanged(Group group) {
        // Refreshes only the cached group object; the cached name is left as it was.
        updateContact("" + group.getGid(), group);
    }

    @Override
    public void onGroupListInit() {

    }

    @Override
    public void onGroupMemberInit(long gid, List<GroupMember> list) {

    }

    @Override
    public void onGroupMemberQuit(long gid, String s) {

    }

    @Override
    public void onGroupMemberRoleChange(long gid, List<String> memberUris, RoleInfo roleInfo) {
        boolean isCurrentUserCHanged = false;
        // Only a role change that includes the current user reloads the group: memberUris ["a",
        // "me"] with current URI "me" sets the flag and stops the loop.
        for (String uid : memberUris) {
            if (uid.equals(IMSDKGlobalVariable.getCurrentUri())) {
                isCurrentUserCHanged = true;
                break;
            }
        }

        if (isCurrentUserCHanged) {
            // Reloaded from the local database; updateContact stores it only if the group is
            // already cached.
            Group group = groupOperator.dbGetGroup(gid);
            updateContact("" + gid, group);
        }
    }

    @Override
    public void onGroupRoleHierarchyChange(long gid, List<RoleInfo> list) {

    }

    @Override
    public void onInviteGroupMemberAccept(long gid, GroupMember groupMember) {

    }

    @Override
    public void onJoinGroupAccept(Group group) {

    }

    @Override
    public void onRemoveGroup(long gid) {
        // Drops both name and group so neither stale value is served for this id.
        remove("" + gid);
    }

    @Override
    public void onRemoveGroupMember(long gid, List<String> list) {

    }

    @Override
    public void remove(String bareUri) {
        mNameCache.remove(bareUri);
        mContactCache.remove(bareUri);
    }

    /**
     * Replaces only an existing entry, so change events cannot grow the cache beyond groups
     * already looked up.
     */
    protected void updateContact(String bareUri, Group contact) {
        Group old = mContactCache.get(bareUri);
        if (null != old) {
            mContactCache.put(bareUri, contact);
        }
    }

    @UiThread
    protected void updateName(ContactCacheType type, String key, String name) {
        Group old = mContactCache.get(key);
        // Nothing happens when the group is not cached or the new name is empty.
        if (null == old || TextUtils.isEmpty(name)) {
            return;
        }
        CharSequence oldName = mNameCache.get(key);
        // Publishes only a real change: cached "Dev" and new "Dev" does nothing, new "Dev Team"
        // updates the name map and notifies subscribers for that key.
        if (null == oldName || !oldName.equals(name)) {
            mNameCache.put(key, name);
            NameChageObj nameChageObj = new NameChageObj(type, key, name);
            mNamePublishSubject.onNext(nameChageObj);
        }
    }
}
