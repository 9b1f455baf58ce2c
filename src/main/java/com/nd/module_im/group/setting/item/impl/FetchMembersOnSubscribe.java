/*
 * Observable source that, on subscribe, fetches the member list of the presenter's group from
 * GroupMemberRepository and emits it once. The fetch runs on whatever thread subscribes, so
 * callers choose the scheduler.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.module_im.group.member.GroupMemberRepository;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.Subscriber;

class FetchMembersOnSubscribe implements Observable.OnSubscribe<List<GroupMember>> {
    final LoadMembersFunc parent;

    FetchMembersOnSubscribe(LoadMembersFunc parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void subscribeMembers(Subscriber<? super List<GroupMember>> subscriber) {
        List<GroupMember> memberList;
        try {
            memberList = GroupMemberRepository.getGroupMembers(
                    parent.presenter.gid,
                    8L);
            subscriber.onNext(memberList);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        // This line is reached after either branch, so completion is signalled whether or not the
        // fetch threw.
        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super List<GroupMember>> subscriber) {
        subscribeMembers(subscriber);
    }
}
