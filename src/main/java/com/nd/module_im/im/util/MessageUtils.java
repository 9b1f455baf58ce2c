package com.nd.module_im.im.util;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

/**
 * Texts of messages for the user.
 */
public final class MessageUtils {
    private static final String TEXT_TYPE = "text/plain";

    private MessageUtils() {
    }

    /** A text message's text; any other message as its kind in brackets, e.g. "[file]". */
    public static Observable<String> getDisplayText(Context context, ISDPMessage message) {
        String type = message.getContentType();
        if (type == null || TEXT_TYPE.equals(type)) {
            return Observable.just(message.getRawMessage() == null ? "" : message.getRawMessage());
        }
        int slash = type.indexOf('/');
        return Observable.just("[" + (slash >= 0 ? type.substring(0, slash) : type) + "]");
    }
}
