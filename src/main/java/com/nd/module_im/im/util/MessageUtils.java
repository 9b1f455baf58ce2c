package com.nd.module_im.im.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IRecallMessage;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import rx.Observable;

/**
 * Texts of messages for the user.
 */
public final class MessageUtils {
    private static final String TEXT_TYPE = "text/plain";
    /** Messages closer than this (seconds) to the last time shown show none of their own. */
    private static final long TIME_GAP_SECONDS = 5 * 60;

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

    public static boolean hasExtraValue(ISDPMessage message, String key) {
        return !TextUtils.isEmpty(message.getExtraValue(key));
    }

    /**
     * Gives the message its time label (extra "time") when it comes more than five minutes after
     * the last time shown (seconds), else drops its label. Returns the last time shown after it.
     * A message with no server time yet keeps the time it was sent ({@link TimeUtils#sentMillis(ISDPMessage)}).
     */
    public static long applyTimeValue(ISDPMessage message, long lastShownSeconds) {
        long seconds = TimeUtils.sentMillis(message) / 1000L;
        if (lastShownSeconds == 0 || seconds - lastShownSeconds > TIME_GAP_SECONDS) {
            message.addExtValue("time", TimeUtils.getVTLastTime(seconds * 1000L, true), false);
            return seconds;
        }
        message.removeExtraValue("time", false);
        return lastShownSeconds;
    }

    /** Messages that steer the client and show in no chat. */
    public static boolean isHidden(ISDPMessage message) {
        return message instanceof IControlMessage;
    }

    /** A text sent with an effect (extra "effect") that plays over the chat. */
    public static boolean isEffectText(ISDPMessage message) {
        return message instanceof ITextMessage && hasExtraValue(message, "effect");
    }

    /** A text sent to shake the chat of its receiver (extra "shake"). */
    public static boolean isShake(ISDPMessage message) {
        return message instanceof ITextMessage && hasExtraValue(message, "shake");
    }

    public static boolean isRecalled(ISDPMessage message) {
        return message instanceof IRecallMessage
                && ((IRecallMessage) message).getRecallFlag() == RecallFlag.RECALL_SUCCESS.getValue();
    }

    /** Whose sender's name shows whatever the kind of its conversation (extra "force_show_name"). */
    public static boolean isForceShowName(ISDPMessage message) {
        return hasExtraValue(message, "force_show_name");
    }

    /** A text longer than the length as texts of that length at most, in order; any other message alone. */
    public static List<ISDPMessage> splitMessage(ISDPMessage message, int length) {
        List<ISDPMessage> parts = new ArrayList<>();
        if (!(message instanceof ITextMessage) || ((ITextMessage) message).getText().length() <= length) {
            parts.add(message);
            return parts;
        }
        String text = ((ITextMessage) message).getText();
        for (int start = 0; start < text.length(); start += length) {
            try {
                ISDPMessage part = MessageFactory.createTextMessage(
                        text.substring(start, Math.min(text.length(), start + length))).create();
                part.setIsBurn(message.isBurn());
                parts.add(part);
            } catch (IMException e) {
                e.printStackTrace();
            }
        }
        return parts;
    }

    /** The message's time for a list: the hour today, else the date. */
    public static Observable<CharSequence> getTimeText(ISDPMessage message) {
        long millis = TimeUtils.sentMillis(message);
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
