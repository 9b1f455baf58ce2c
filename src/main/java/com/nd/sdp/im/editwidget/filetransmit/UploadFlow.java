/*
 * Binds one file, a context and the uploader so that, given the session of the file's
 * conversation, it yields the stream that uploadWithSession returns.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;

import rx.Observable;
import rx.functions.Func1;

/**
 * Second step of an upload: the upload with the session.
 */
class UploadFlow implements Func1<CSSession, Observable<UploadProgress>> {
    final FileUploader uploader;
    final Uploadable uploadable;
    final Context context;

    UploadFlow(FileUploader uploader, Uploadable uploadable, Context context) {
        this.uploader = uploader;
        this.uploadable = uploadable;
        this.context = context;
    }

    @Override
    public Observable<UploadProgress> call(CSSession session) {
        // The stream is returned as the uploader builds it, and this class adds no subscription
        // logic of its own.
        return uploader.uploadWithSession(uploadable, session, context);
    }
}
