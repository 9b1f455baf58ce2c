/*
 * flatMap step of the avatar upload. For each emitted group it builds an Observable that uploads
 * avatarPath to that group, and it keeps the owning GroupAvatarItem reachable so the upload can
 * use its context.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.functions.Func1;

class GroupAvatarUploadFunc implements Func1 {
    final GroupAvatarItem parent;
    final String avatarPath;

    GroupAvatarUploadFunc(GroupAvatarItem parent, String avatarPath) {
        this.parent = parent;
        this.avatarPath = avatarPath;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Group> call(Object o) {
        final Group group = (Group)o;
        return Observable.create(new GroupAvatarUploadOnSubscribe(this, group));
    }
}
