/*
 * Loads one group's members and roles for a member list page and searches them. fresh runs the SDK
 * lookup on an I/O thread, bundles group, members and roles into a Loaded holder, and hands them
 * to the view on the main thread. It keeps its own copy of the members for searchGroupMember. init
 * registers a group-change observer that tells the view when a group is removed; cancelAll
 * unregisters it and stops any running load, so the two are called as a pair.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.presenter.IGroupMemberBasePresenter;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleDbOperator;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads a group's members from the group service (and stores them), with the roles the IM SDK
 * keeps for the group; searches the loaded members by name, card or uri.
 */
public class GroupMemberBasePresenter implements IGroupMemberBasePresenter {
    private final Context mContext;
    private final View mView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private final List<GroupMember> mMembers = new ArrayList<>();
    /**
     * Only group removal is forwarded, with the gid as given, for any group the observer hears
     * about.
     */
    private final GroupChangeObserverAdapter mGroupObserver = new GroupChangeObserverAdapter() {
        @Override
        public void onRemoveGroup(long gid) {
            mView.onRemoveGroup(gid);
        }
    };

    /**
     * Carries the three results of one load from the I/O thread to the main thread in a single
     * onNext.
     */
    private static final class Loaded {
        Group group;
        List<GroupMember> members;
        List<RoleInfo> roles;
    }

    public GroupMemberBasePresenter(Context context, View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void init() {
        _IMManager.instance.getMyGroups().addGroupChangedObserver(mGroupObserver);
    }

    @Override
    public void fresh(final long groupId) {
        mView.showProgressDialog();
        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<Loaded>() {
            @Override
            public void call(Subscriber<? super Loaded> subscriber) {
                try {
                    Loaded loaded = new Loaded();
                    loaded.group = _IMManager.instance.getMyGroups().getGroup(groupId);
                    if (loaded.group == null) {
                        // A group the SDK can't give is reported as an error, which the view shows
                        // as a toast with this message.
                        throw new IllegalStateException("no group " + groupId);
                    }
                    loaded.members = loaded.group.getMembersAll();
                    // Roles come from the SDK's role database for the group; a null list is passed
                    // to the view unchanged.
                    loaded.roles = GroupRoleDbOperator.INSTANCE.getRoleInfos(mContext, groupId);
                    subscriber.onNext(loaded);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Loaded>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.dismissProgressDialog();
                mView.toast(e.getMessage());
            }

            @Override
            public void onNext(Loaded loaded) {
                mView.dismissProgressDialog();
                mView.setIsDepartMentGroup(loaded.group.getTag() == GroupTag.DEPARTMENT.getValue());
                // The previous members are replaced even when this load has none, so a search
                // after an empty load finds nothing.
                mMembers.clear();
                if (loaded.members != null) {
                    mMembers.addAll(loaded.members);
                }
                // An empty group is reported as no result rather than as an empty list.
                if (mMembers.isEmpty()) {
                    mView.getNoResult();
                } else {
                    // The view gets a copy, so its changes to the list don't alter what
                    // searchGroupMember scans.
                    mView.getDataSuccess(new ArrayList<>(mMembers), loaded.roles);
                }
            }
        }));
    }

    /** The name the member is shown by: its card, else its user's name once loaded, else its uri. */
    private static String nameOf(GroupMember member) {
        // Reads only what the contact cache already holds; a user not yet cached falls back to the
        // member's own name.
        User user = ContactCacheManagerProxy.getInstance().<User>getCache(ContactCacheType.USER).getFromCache(member.getUri());
        boolean hasCard = member.getNote() != null && !member.getNote().isEmpty();
        // The cached nickname is used only when the member has no card and the cache holds a
        // nickname; in every other case the member's name is returned.
        return !hasCard && user != null && user.getNickName() != null ? user.getNickName() : member.getName();
    }

    @Override
    public void searchGroupMember(String keyword) {
        List<GroupMember> found = new ArrayList<>();
        // keyword must not be null. Names are compared case-insensitively, but the uri is matched
        // against the lower-cased keyword as it is, and an empty keyword matches every member. For
        // example, "Li" becomes "li" and matches a member named Lily, and "002" matches the uri
        // 10024.
        String wanted = keyword.toLowerCase();
        for (GroupMember member : mMembers) {
            if (nameOf(member).toLowerCase().contains(wanted) || member.getUri().contains(wanted)) {
                found.add(member);
            }
        }
        // A search with no match goes to getNoResult instead of delivering an empty list.
        if (found.isEmpty()) {
            mView.getNoResult();
        } else {
            mView.getSearchResult(found);
        }
    }

    @Override
    public void cancelAll() {
        mSubscriptions.clear();
        // Undoes the registration made in init, so the view hears of no more group removals.
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(mGroupObserver);
    }
}
