/*
 * Runs one upload when subscribed. It builds the upload entity from the owner's Uploadable and the
 * CSSession, then hands it to ContentService with an UploadListener that reports progress to the
 * subscriber.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.util.Log;

import com.nd.contentService.ContentService;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

class UploadOnSubscribe implements Observable.OnSubscribe<UploadProgress> {
    final UploadTask2 owner;
    final CSSession session;

    UploadOnSubscribe(UploadTask2 owner, CSSession session) {
        this.owner = owner;
        this.session = session;
    }

    @Override
    public void call(Subscriber<? super UploadProgress> subscriber) {
        startUpload(subscriber);
    }

    public void startUpload(Subscriber<? super UploadProgress> subscriber) {
        ContentServiceUploadEntity file_info = owner.uploader.createUploadEntity(owner.uploadable, session);

        UploadProgress progress = new UploadProgress();
        progress.setData(owner.uploadable);
        // This path, with its leading separator, is the name the listener receives together with
        // the progress object.
        String name = owner.uploader.toUploadPath(file_info);
        UploadListener lisener = new UploadListener(this, name, progress, subscriber);

        try {
            Log.e("platter", "start upload:" + owner.uploadable.getStoreFolder() + File.separator + owner.uploadable.getStoreName());
            // Exceptions thrown while starting the upload reach the subscriber as onError rather
            // than being rethrown.
            ContentService.instance.doUploadFile(owner.context, file_info, 100 * 1024, -1, -1, lisener, true);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
