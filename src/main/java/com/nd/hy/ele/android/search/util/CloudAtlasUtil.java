/*
 * Reports search-screen user actions (input, clear, search, cancel, history tap) as analytics
 * events through AppFactory. Each event method passes a string resource whose text becomes the
 * event name. triggerEvent packs that name into a map and fires appfactory_data_analytics_event.
 */
package com.nd.hy.ele.android.search.util;

import android.content.Context;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.ele.android.search.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class CloudAtlasUtil {
    public CloudAtlasUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 输入点击
     *
     * @param context
     */
    public static void eventSearchInput(Context context) {
        triggerEvent(context, R.string.ele_sear_input);
    }

    /**
     * 清空点击
     *
     * @param context
     */
    public static void eventSearchClear(Context context) {
        triggerEvent(context, R.string.ele_sear_clear);
    }

    /**
     * 搜索点击
     *
     * @param context
     */
    public static void eventSearchConfirm(Context context) {
        triggerEvent(context, R.string.ele_sear_sear);
    }

    /**
     * 取消点击
     *
     * @param context
     */
    public static void eventSearchCancel(Context context) {
        triggerEvent(context, R.string.ele_sear_cancel);
    }

    /**
     * 搜索记录点击
     *
     * @param context
     */
    public static void eventSearchRecord(Context context) {
        triggerEvent(context, R.string.ele_sear_record);
    }


    public static void triggerEvent(Context context, int eventNameResourceId) {
        // -1 marks that no label resource is attached.
        triggerEvent(context, eventNameResourceId, -1);
    }

    public static void triggerEvent(Context context, int eventNameResourceId,
            int eventLblResourceId) {
        // A null context drops the event, since the resource strings cannot be resolved without
        // it.
        if (context == null) {
            return;
        }
        // Failures, such as a bad resource id or an AppFactory error, are logged and swallowed, so
        // analytics never interrupts the user's action.
        try {
            MapScriptable<String, Object> event = new MapScriptable<>();
            event.put("operate_name", "onEvent");
            event.put("operate_param", context.getString(eventNameResourceId));
            // Only a real label id adds the extra map value; events without one carry just the
            // name.
            if (eventLblResourceId != -1) {
                event.put("operate_param_map_value", context.getString(eventLblResourceId));
            }
            AppFactory.instance().triggerEvent(context,
                    "appfactory_data_analytics_event", event);
        } catch (Exception e) {
            e.printStackTrace();
            Ln.e(e);
        }
    }
}
