/*
 * Body of the async load started by loadSkinsAsync: it refreshes the skin list and then fetches
 * any missing skins, in that order, because downloadMissingSkins reads the list that refreshSkins
 * stores.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class SkinLoadOnSubscribe implements Observable.OnSubscribe {
    final SkinDownloadManager manager;
    final Context context;
    final String userId;

    SkinLoadOnSubscribe(SkinDownloadManager manager, Context context, String userId) {
        this.manager = manager;
        this.context = context;
        this.userId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void loadSkins(Subscriber<? super Void> sub) {
        try {
            manager.refreshSkins(this.context, this.userId);
            manager.downloadMissingSkins(this.context, this.userId);
            // One null item and then completion; SkinLoadSubscriber clears loadSubscription on
            // completion and on error alike.
            sub.onNext(null);
            sub.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from refreshSkins or downloadMissingSkins ends the load with onError.
            sub.onError(e);
        }
    }

    @Override
    public void call(Object o) {

        loadSkins((Subscriber)o);
    }
}
