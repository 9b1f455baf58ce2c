/*
 * Row that shows the group owner's display name. bindTitle registers a member-change observer, a
 * FavoriteSyncTask built on this item, and looks up the name for "owner_uri" through the contact
 * cache. OwnerNameSubscriber writes the result into the row. onDestroy unregisters that observer
 * and clears pending lookups.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.setting.item.GroupPolicyItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;

import rx.subscriptions.CompositeSubscription;

/**
 * 群主模块
 */
public class GroupOwnerItem extends GroupPolicyItem {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private IGroupMemberChangedObserver memberObserver = new FavoriteSyncTask(this);

    public GroupOwnerItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    void loadOwnerName(String uri) {
        // Each call adds another subscription, so repeated lookups pile up until onDestroy clears
        // them.
        subscriptions.add(
                ContactCacheManagerProxy.getInstance()
                        .getDisplayName(ContactCacheType.USER, uri)
                        .subscribe(new OwnerNameSubscriber(this, uri))
        );
    }

    @Override
    protected void bindTitle() {
        titleView.setText(R.string.im_chat_group_owner);
        // The observer is registered here rather than in the constructor, so an item that is never
        // bound never registers it.
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(memberObserver);
        String ownerUri = (String) params.get("owner_uri");
        loadOwnerName(ownerUri);
    }

    @Override
    public void onDestroy() {
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(memberObserver);
        subscriptions.clear();
    }

    @Override
    public void onClick(View v) {

    }
}
