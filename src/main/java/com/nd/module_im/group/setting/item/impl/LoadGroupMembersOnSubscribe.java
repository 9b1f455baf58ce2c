/*
 * OnSubscribe for AddMemberItem that reads the group from local storage by the item's groupId. It
 * emits the group paired with all its members read from the database, then completes. A
 * ResourceException thrown while reading is printed and forwarded to onError.
 */
package com.nd.module_im.group.setting.item.impl;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.Subscriber;

class LoadGroupMembersOnSubscribe implements Observable.OnSubscribe<Pair<Group, List<GroupMember>>> {
    final AddMemberItem parent;

    LoadGroupMembersOnSubscribe(AddMemberItem parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Pair<Group, List<GroupMember>>> subscriber) {
        try {
            Group group = _IMManager.instance.getMyGroups()
                    .getLocalGroupByGid(parent.groupId);
            // A single Pair is emitted, so downstream receives the group and its member list
            // together in one onNext.
            subscriber.onNext(Pair.create(group, group.getMembersAllFromDb()));
            subscriber.onCompleted();
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
