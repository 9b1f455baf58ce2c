package com.nd.sdp.im.editwidget.filetransmit;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;

import rx.Observable;
import rx.functions.Func1;

/**
 * First step of a download: the content service session of the file's conversation.
 */
class DownloadInit implements Func1<Downloadable, Observable<CSSession>> {
    final CSFileDownloader downloader;

    DownloadInit(CSFileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public Observable<CSSession> call(Downloadable downloadable) {
        return SessionOf.conversation(downloadable.getConversationId());
    }
}
