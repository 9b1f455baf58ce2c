/*
 * Rx flatMap function used by LevelTextLoader between the group-id filter and the span builder:
 * each group becomes the observable of its current level info, so every group event leads to a
 * fresh level lookup.
 */
package com.nd.module_im.group.e;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

import rx.Observable;
import rx.functions.Func1;

class GroupLevelInfoMapper implements Func1 {
    final LevelTextLoader parent;

    GroupLevelInfoMapper(LevelTextLoader parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<GroupLevelInfo> getLevelInfo(Group group) {
        return group.getCurrentLevelInfo();
    }

    @Override
    public Object call(Object group) {
        return getLevelInfo((Group)group);
    }
}
