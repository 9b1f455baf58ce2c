/*
 * Reports analytics events by packing an operation name and its parameters into a MapScriptable
 * and handing it to AppFactory's triggerEvent under the event name
 * "appfactory_data_analytics_event". Each public method fills a different set of keys. One passes
 * the raw name and parameter. Another sends an "onEvent" click with an optional label, and the
 * third sends an "onEventValue" with an optional map and value. Exceptions raised while building
 * or sending the event are logged as warnings and not rethrown, and the class keeps no state
 * beyond its log tag.
 */
package com.nd.ent;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * 友盟统计工具类
 *
 * @deprecated 不建议使用，可直接调用
 * {@link com.nd.smartcan.appfactory.AppFactory#instance()}的triggerEvent方法。
 */
@Deprecated
public class EntMobclickAgentUtil {

    private static final String TAG = "MobclickAgentUtil";

    public EntMobclickAgentUtil() {
        // Boolean.FALSE unboxes to false, so this print never runs; the branch only references
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 用于调用AppFactory进行友盟打点的公共方法
     * <p>
     * {"operate_name" : operateName, "operate_param" : operateParam}
     * </p>
     *
     * @param context
     * @param operateName  打点名称
     * @param operateParam 打点所属参数
     */
    public static void sentDataAnalyticsEvent(Context context, String operateName, Object operateParam) {
        // Unlike the other senders, this one does no null check on context and passes the context
        // as given rather than its application context; operateParam can be any object.
        try {
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("operate_name", operateName);
            mapScriptable.put("operate_param", operateParam);
            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", mapScriptable);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * 统计点击行为事件
     *
     * @param context
     * @param eventId
     * @param label   自定义label
     */
    public static void triggerEvent(Context context, String eventId, String label) {
        // The event id becomes operate_param and the fixed name "onEvent" becomes operate_name.
        triggerEvent(context, "onEvent", eventId, label);
    }

    private static void triggerEvent(Context context, String name, String param, String label) {
        // With a null context nothing is sent and no log is written.
        if (context != null) {
            try {
                MapScriptable data = new MapScriptable();
                data.put("operate_name", name);
                data.put("operate_param", param);
                // TextUtils.isEmpty is true for both null and "", so the label key is only present
                // when a non-empty label is given.
                if (!TextUtils.isEmpty(label)) {
                    data.put("operate_param_map_value", label);
                }
                AppFactory.instance().triggerEvent(context.getApplicationContext(), "appfactory_data_analytics_event", data);
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
    }

    /**
     * 带参数的计算统计
     *
     * @param context
     * @param eventId
     * @param map
     */
    public static void triggerEventValue(Context context, String eventId, Map<String, String> map) {
        // Passing null as value means the operate_param_value key is left out.
        triggerEventValue(context, eventId, map, null);
    }

    /**
     * 带参数的计算统计
     *
     * @param context
     * @param eventId
     * @param map
     * @param value
     */
    public static void triggerEventValue(Context context, String eventId, Map<String, String> map, String value) {
        if (context != null) {
            try {
                MapScriptable data = new MapScriptable();
                data.put("operate_name", "onEventValue");
                data.put("operate_param", eventId);
                // A null map is skipped, but an empty map is still added under operate_param_map.
                if (map != null) {
                    data.put("operate_param_map", map);
                }
                if (!TextUtils.isEmpty(value)) {
                    data.put("operate_param_value", value);
                }

                AppFactory.instance().triggerEvent(context.getApplicationContext(),
                        "appfactory_data_analytics_event", data);
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
    }

}
