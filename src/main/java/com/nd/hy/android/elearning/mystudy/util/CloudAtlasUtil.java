/*
 * Sends named analytics events through the app factory. Each public method fixes an event name and
 * passes an optional label to triggerEvent, which builds the payload map and fires it.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The my-study page's statistics events, sent to the app's analytics through the app factory.
 */
public class CloudAtlasUtil {

    private static final String EVENT = "appfactory_data_analytics_event";

    public static void eventMyStudyHome(Context context) {
        triggerEvent(context, "ele_mystudy_home", null);
    }

    public static void eventMyStudyFuncExam(Context context, String label) {
        triggerEvent(context, "ele_mystudy_func", label);
    }

    public static void eventMyStudyTab(Context context, String label) {
        triggerEvent(context, "ele_mystudy_tab", label);
    }

    public static void eventTopRank(Context context) {
        triggerEvent(context, "ele_mystudy_top_rank", null);
    }

    private static void triggerEvent(Context context, String name, String label) {
        // A null context drops the event without any error.
        if (context == null) {
            return;
        }
        MapScriptable<String, Object> event = new MapScriptable<>();
        event.put("operate_name", "onEvent");
        event.put("operate_param", name);
        // With no label, as for the home and top-rank events, the key is left out of the payload
        // rather than set to null.
        if (label != null) {
            event.put("operate_param_map_value", label);
        }
        AppFactory.instance().triggerEvent(context, EVENT, event);
    }
}
