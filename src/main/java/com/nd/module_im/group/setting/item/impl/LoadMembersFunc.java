/*
 * Flat-map step that turns an update signal into a new member-loading Observable. Each call
 * creates a FetchMembersOnSubscribe bound to this function, which reads the group id from
 * presenter.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.functions.Func1;

class LoadMembersFunc implements Func1<Boolean, Observable<List<GroupMember>>> {

    final GroupMemberItem presenter;

    LoadMembersFunc(GroupMemberItem presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Any emitted value, true or false, yields the same kind of fetch.
     */
    public Observable<List<GroupMember>> loadMembers(Boolean updated) {
        return Observable.create(
                new FetchMembersOnSubscribe(this));
    }

    @Override
    public Observable<List<GroupMember>> call(Boolean updated) {
        return loadMembers(updated);
    }

}
