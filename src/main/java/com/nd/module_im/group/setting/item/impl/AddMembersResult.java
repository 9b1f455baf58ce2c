/*
 * Success callback for AddMemberItem's loading stream. It unpacks the emitted pair, group first
 * and member list second, and passes both to addMembers, which works out the pick limit and opens
 * the picker.
 */
package com.nd.module_im.group.setting.item.impl;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Action1;

class AddMembersResult implements Action1<Pair<Group, List<GroupMember>>> {

    final AddMemberItem item;

    AddMembersResult(AddMemberItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void handleResult(Pair<Group, List<GroupMember>> groupListPair) {
        item.addMembers(groupListPair.first, groupListPair.second);
    }

    @Override
    public void call(Pair<Group, List<GroupMember>> groupListPair) {
        handleResult(groupListPair);
    }
}
