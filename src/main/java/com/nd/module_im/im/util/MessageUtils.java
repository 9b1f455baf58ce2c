package com.nd.module_im.im.util;

import android.content.Context;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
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

    /** The message's time for a list: the hour today, else the date. */
    public static Observable<CharSequence> getTimeText(ISDPMessage message) {
        long time = message.getTime();
        // a packed time (its seconds in the high 32 bits) is far above one in milliseconds, which
        // is above one in seconds
        long millis = time > 1000000000000000L ? (time >> 32) * 1000L : time > 10000000000L ? time : time * 1000L;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(millis);
        boolean today = now.get(java.util.Calendar.YEAR) == then.get(java.util.Calendar.YEAR)
                && now.get(java.util.Calendar.DAY_OF_YEAR) == then.get(java.util.Calendar.DAY_OF_YEAR);
        return Observable.just((CharSequence) new java.text.SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd",
                java.util.Locale.getDefault()).format(new java.util.Date(millis)));
    }

    /** Whether the other side's reading of the message isn't followed: messages received, and system messages. */
    public static boolean isReadStatusIgnored(ISDPMessage message) {
        return !message.isFromSelf() || SystemMessageImpl.CONTENT_TYPE.equals(message.getContentType());
    }

    /** Whether the message is marked important (its "important" value is 1). */
    public static boolean isImportant(ISDPMessage message) {
        return "1".equals(message.getExtraValue("important"));
    }
}
