package com.nd.android.weiboui;

import android.content.Context;

import utils.EventAspect;

/**
 * Reports a user action of the microblog pages to the app's statistics.
 */
public final class EventReporter {

    private EventReporter() {
    }

    public static void reportEvent(Context context, String eventId) {
        EventAspect.statisticsEvent(context, eventId, null);
    }
}
