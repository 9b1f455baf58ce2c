/*
 * Rx OnSubscribe used by LevelTextLoader as the first source of groups, so a label can appear from
 * cached data before any level-change event.
 */
package com.nd.module_im.group.e;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits the local group for parent.gid once if it is cached locally, then completes.
 */
class LocalGroupLoader implements Observable.OnSubscribe {
    final LevelTextLoader parent;

    LocalGroupLoader(LevelTextLoader parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void emitGroup(Subscriber<? super Group> subscriber) {
        // gid must be a decimal long, otherwise parseLong throws before anything is emitted.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(parent.gid));
        if (group != null) {
            subscriber.onNext(group);
        }
        // Completion is sent even when nothing was found, so the merged stream then relies on
        // change events alone.
        subscriber.onCompleted();
    }

    @Override
    public void call(Object subscriber) {
        emitGroup((Subscriber)subscriber);
    }
}
