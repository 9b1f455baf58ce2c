/*
 * Rx flatMap function that turns the level-feature flag into a stream of level labels for one
 * group. When the flag is false it emits a single empty string; when true it merges the locally
 * cached group with later level-change events for the same gid, fetches each group's current level
 * info and builds the label span on the io scheduler.
 */
package com.nd.module_im.group.e;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class LevelTextLoader implements Func1 {
    final GroupLevelMonitor monitor;
    final String gid;
    final int iconSize;
    final Context context;
    final int leftOffset;
    final boolean showLevelName;

    LevelTextLoader(GroupLevelMonitor monitor, String gid, int iconSize, Context context, int leftOffset, boolean showLevelName) {
        this.monitor = monitor;
        this.gid = gid;
        this.iconSize = iconSize;
        this.context = context;
        this.leftOffset = leftOffset;
        this.showLevelName = showLevelName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<CharSequence> buildLevelText(Boolean isOpen) {
        return !isOpen ? Observable.just(""): Observable.merge(Observable.create(new LocalGroupLoader(this)), this.monitor.groupChanges.asObservable().filter(new GroupIdFilter(this)))
                .flatMap(new GroupLevelInfoMapper(this)).observeOn(Schedulers.io()).map(new LevelSpanMapper(this));
    }

    @Override
    public Object call(Object o) {
        return buildLevelText((Boolean)o);
    }
}
