package com.nd.sdp.im.editwidget.filetransmit;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;

import rx.Observable;
import rx.functions.Func1;

/**
 * First step of an upload: the content service session of the file's conversation.
 */
class UploadPrepare implements Func1<Uploadable, Observable<CSSession>> {
    final FileUploader uploader;

    UploadPrepare(FileUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public Observable<CSSession> call(Uploadable uploadable) {
        return SessionOf.conversation(uploadable.getConversationId());
    }
}
