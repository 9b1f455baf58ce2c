package com.nd.module_im.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Times of the IM pages.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** A time (milliseconds) as the hour of today, else as its date (with the hour when detailed). */
    public static String getVTLastTime(long millis, boolean detailed) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        String pattern = today ? "HH:mm" : detailed ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** A message's time in milliseconds; one being sent has none yet (0): it is sent now, at the server's time. */
    public static long sentMillis(long millis) {
        return millis == 0 ? _IMManager.instance.getServerTime() * 1000L : millis;
    }

    /**
     * The message's time in milliseconds: the server's, else (one being sent, or refused) the time it was sent on the
     * device (its packed CREATE_TIME), else now.
     */
    public static long sentMillis(ISDPMessage message) {
        String created = message.getExtraValue("CREATE_TIME");
        long time = message.getTime() != 0 || created == null ? message.getTime() : Long.parseLong(created);
        return sentMillis((time >> 32) * 1000L + (time & 0xFFFFFFFFL));
    }

    /**
     * How long ago the time was, as a divider of the chat: {kind, count}, the kind indexing minutes,
     * hours, days, months, years; null for under a minute. A message being sent is sent now
     * ({@link #sentMillis}).
     */
    public static int[] getTimeDivider(long millis, long nowMillis) {
        long minutes = (nowMillis - sentMillis(millis)) / 60000L;
        long[] limits = {60, 24 * 60, 30L * 24 * 60, 365L * 24 * 60};
        long[] units = {1, 60, 24 * 60, 30L * 24 * 60, 365L * 24 * 60};
        if (minutes < 1) {
            return null;
        }
        int kind = 0;
        while (kind < limits.length && minutes >= limits[kind]) {
            kind++;
        }
        return new int[]{kind, (int) (minutes / units[kind])};
    }
}
