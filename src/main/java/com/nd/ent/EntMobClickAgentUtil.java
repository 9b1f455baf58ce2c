/*
 * Reports analytics by filling a MapScriptable and firing "appfactory_data_analytics_event"
 * through AppFactory. Each method puts the operation name under "operate_name" and its argument
 * under "operate_param", then adds optional extras. An Exception thrown while building or firing
 * the event is caught and its message logged as a warning, not passed to the caller.
 */
package com.nd.ent;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * 自封装的数据上报工具类
 * 通过该类可上报应用运行时产生的各个数据
 */
public class EntMobClickAgentUtil {
    private static final String TAG = "EntMobClickAgentUtil";

    public EntMobClickAgentUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Unlike the other methods, this has no null check on the context and sends it as given rather
     * than as its application context.
     */
    public static void sentDataAnalyticsEvent(Context context, String operateName, Object operateParam) {
        try {
            final MapScriptable map = new MapScriptable<>();
            map.put("operate_name", operateName);
            map.put("operate_param", operateParam);
            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", map);
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
    }

    public static void triggerEvent(Context appContext, String eventId, String label) {
        triggerEvent(appContext, "onEvent", eventId, label);
    }

    private static void triggerEvent(Context appContext, String key, String eventId, String label) {
        // A null context means nothing is reported and nothing is logged.
        if (null != appContext) {
            try {
                final MapScriptable map = new MapScriptable<>();
                map.put("operate_name", key);
                map.put("operate_param", eventId);
                // Empty and null labels both leave this key out.
                if (!TextUtils.isEmpty(label)) {
                    map.put("operate_param_map_value", label);
                }
                // The application context is sent in place of the caller's context.
                AppFactory.instance().triggerEvent(appContext.getApplicationContext(), "appfactory_data_analytics_event", map);
            } catch (Exception e) {
                Logger.w(TAG, e.getMessage());
            }
        }
    }

    public static void triggerEventValue(Context context, String eventId, Map<String, String> m) {
        // Passes a null value, so no "operate_param_value" key is sent.
        triggerEventValue(context, eventId, m, null);
    }

    public static void triggerEventValue(Context context, String eventId, Map<String, String> label, String value) {
        if (null != context) {
            try {
                final MapScriptable map = new MapScriptable<>();
                map.put("operate_name", "onEventValue");
                map.put("operate_param", eventId);
                // A null map leaves the key out, but an empty map is still sent.
                if (label != null) {
                    map.put("operate_param_map", label);
                }
                if (!TextUtils.isEmpty(value)) {
                    map.put("operate_param_value", value);
                }
                AppFactory.instance().triggerEvent(context.getApplicationContext(), "appfactory_data_analytics_event", map);
            } catch (Exception e) {
                Logger.w(TAG, e.getMessage());
            }
        }
    }
}
