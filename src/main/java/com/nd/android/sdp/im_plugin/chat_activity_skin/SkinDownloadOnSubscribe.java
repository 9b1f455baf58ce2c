/*
 * RxJava body used by SkinDownloadManager.startDownload to store, on a background thread, where
 * one skin's downloaded file lives for the current user. The path goes to DownloadPathUtils under
 * that skin's key, which is where downloadMissingSkins later reads it for its MD5 check.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.content.Context;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.im_plugin.chat_activity_skin.model.SkinItem;
import com.nd.android.sdp.im_plugin.chat_activity_skin.download.DownloadPathUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Observable;
import rx.Subscriber;

class SkinDownloadOnSubscribe implements Observable.OnSubscribe {
    final SkinDownloadManager manager;
    final SkinItem skin;
    final IDownloadInfo downloadInfo;

    SkinDownloadOnSubscribe(SkinDownloadManager manager, SkinItem skin, IDownloadInfo downloadInfo) {
        this.manager = manager;
        this.skin = skin;
        this.downloadInfo = downloadInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void copySkinFile (Subscriber<? super Void> sub) {

        Context context = AppFactory.instance().getApplicationContext();

        UCManager ucManager = UCManager.getInstance();
        // Requires a logged-in current user with a user.
        long monkeyId = ucManager.getCurrentUser().getUser().getUid();

        DownloadPathUtils.setDownloadPath(context, "" + monkeyId, skin.getKey(), downloadInfo.getFilePath());
    }

    @Override
    public void call(Object o) {

        // Raw cast, since the class implements the raw OnSubscribe type.
        copySkinFile((Subscriber)o);
    }
}
