package com.nd.ele.android.measure.problem.utils;

import android.content.Context;

import com.nd.ent.EntMobclickAgentUtil;

/**
 * Sends the measure pages' click events to the app's analytics.
 */
public class DataAnalysisUtil {

    public static void onAnalyticsEvent(Context context, String eventId) {
        EntMobclickAgentUtil.triggerEvent(context, eventId, null);
    }

    /** Sends the event with its label (such as which button closed a dialog). */
    public static void onAnalyticsEvent(Context context, String eventId, String label) {
        EntMobclickAgentUtil.triggerEvent(context, eventId, label);
    }
}
