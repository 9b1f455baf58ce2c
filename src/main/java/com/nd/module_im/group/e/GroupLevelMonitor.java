/*
 * Process-wide singleton that listens for group level changes and for the level feature being
 * switched on or off, and turns both into Rx streams. getLevelLabel combines the current feature
 * setting with later switches; LevelTextLoader turns each flag into a stream of level labels for
 * one group, drawing on groupChanges for later updates. Loading runs on the io scheduler and
 * labels arrive on the main thread.
 */
package com.nd.module_im.group.e;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.level.IGroupLevelFunctionListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public final class GroupLevelMonitor extends GroupChangeObserverAdapter implements IGroupLevelFunctionListener {

    /**
     * Created eagerly when the class loads, which registers both listeners at that moment.
     */
    private static GroupLevelMonitor instance = new GroupLevelMonitor();

    PublishSubject<Group> groupChanges = PublishSubject.create();
    private PublishSubject<Boolean> levelFunctionChanges = PublishSubject.create();

    private GroupLevelMonitor() {
        _IMManager.instance.getMyGroups().addGroupChangedObserver(this);
        GroupManager.getInstance().getLevelFunction().addFunctionChangedListener(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GroupLevelMonitor getInstance() {
        return instance;
    }

    public Observable<CharSequence> getLevelLabel(final Context context, final String gid, final int leftOffset, final int iconSize, final boolean showLevelName) {
        // The empty string is emitted first, so a caller gets a blank label at once, before any
        // level data loads.
        Observable<String> observable = Observable.just("");
        Observable<CharSequence> map = Observable.merge(IMComConfig.isUseGroupLevelFunction(), levelFunctionChanges.asObservable())
                .flatMap(new LevelTextLoader(this, gid, iconSize, context, leftOffset, showLevelName)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return Observable.merge(observable, map);
    }

    @Override
    public void onGroupLevelChanged(Group group) {
        groupChanges.onNext(group);
    }

    @Override
    public void onLevelFunctionChanged(boolean isOpen) {
        levelFunctionChanges.onNext(isOpen);
    }
}
