/*
 * Runs when the member stream is subscribed. It refreshes the group's members, reads the current
 * user's member record, stores it under "group_member" in the detail map and emits that map once.
 * A missing record and a thrown exception both end in onError, so RoleFetchFunc downstream only
 * receives maps with that key set.
 */
package com.nd.module_im.group.setting.presenter.impl;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.group.member.GroupMemberRepository;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.Subscriber;

class MemberFetchOnSubscribe implements Observable.OnSubscribe {
    final Map detail;
    final MemberDetailFunc parent;

    MemberFetchOnSubscribe(MemberDetailFunc parent, Map detail) {
        super();
        this.parent = parent;
        this.detail = detail;
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void subscribeMember(Subscriber<? super Map<String, Object>> subscriber) {
        try {
            _IMManager.instance.getMyGroups().updateGroupMember(this.parent.presenter.groupId);
            GroupMember member = GroupMemberRepository.getGroupMember(this.parent.presenter.groupId, IMGlobalVariable.getCurrentUri());
            if (member == null) {
                subscriber.onError(new Exception("group member not found:" + IMSDKGlobalVariable.getCurrentUri()));
            } else {
                // The map passed in is changed in place, not copied, and that same object travels
                // on through RoleInfoFunc and PolicyMapFunc.
                this.detail.put("group_member", member);
                subscriber.onNext((Map<String, Object>) this.detail);
                subscriber.onCompleted();
            }
        } catch (Exception e) {
            subscriber.onError(e);
        }

    }

    @Override
    public void call(Object value) {
        this.subscribeMember((Subscriber<? super Map<String, Object>>) value);
    }
}
