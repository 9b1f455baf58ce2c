/*
 * Bridges an upload's callbacks to an Rx Subscriber for GroupAvatarUploadOnSubscribe. A successful
 * post emits the upload's group and then completes. A failure is passed on through onError. Begin
 * and progress notifications are ignored.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import rx.Subscriber;

class SubscriberDataListener implements IDataProcessListener {
    final Subscriber subscriber;
    final GroupAvatarUploadOnSubscribe upload;

    SubscriberDataListener(GroupAvatarUploadOnSubscribe upload, Subscriber subscriber) {
        super();
        this.upload = upload;
        this.subscriber = subscriber;
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNotifyBeginExecute(String key, String path, boolean flag) {
    }

    @Override
    public void onNotifyPostExecute(String key, String path, boolean flag, Object data) {
        // Emits the group the avatar was uploaded for, not the callback's data argument.
        this.subscriber.onNext(this.upload.group);
        this.subscriber.onCompleted();
    }

    @Override
    public void onNotifyProgress(String key, String path, boolean flag, long current, long total) {
    }

    @Override
    public void onNotifyPostFail(String key, String path, boolean flag, Exception exception) {
        // The failure ends the stream, and no group is emitted in that case.
        this.subscriber.onError(exception);
    }
}
