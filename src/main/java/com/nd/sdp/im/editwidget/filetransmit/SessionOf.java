package com.nd.sdp.im.editwidget.filetransmit;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;

import nd.sdp.android.im.sdk.fileTransmit.ISession;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import rx.Observable;

/**
 * The content service session of a conversation's files, from the IM SDK's session provider; an
 * error when the server gives none.
 */
final class SessionOf {
    private SessionOf() {
    }

    static Observable<CSSession> conversation(String conversationId) {
        ISession session = SessionProvider.instance.getSessionByConversationId(conversationId, true, ContentType.FILE);
        return session == null
                ? Observable.<CSSession>error(new IllegalStateException("No content service session for " + conversationId))
                : Observable.just(new CSSession(session.getSession(), session.getPath()));
    }
}
