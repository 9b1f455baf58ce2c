/*
 * Turns a session into a lazy upload stream for one file. Observable.create defers the work to
 * UploadOnSubscribe, so no upload starts until something subscribes.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;

import rx.Observable;
import rx.functions.Func1;

/**
 * The upload of one file with a session, run for each subscription.
 */
class UploadTask2 implements Func1<CSSession, Observable<UploadProgress>> {
    final FileUploader uploader;
    final Uploadable uploadable;
    final Context context;

    UploadTask2(FileUploader uploader, Uploadable uploadable, Context context) {
        this.uploader = uploader;
        this.uploadable = uploadable;
        this.context = context;
    }

    @Override
    public Observable<UploadProgress> call(CSSession session) {
        // Passing this object gives UploadOnSubscribe the uploader, file and context fields, along
        // with the session.
        return Observable.create(new UploadOnSubscribe(this, session));
    }
}
