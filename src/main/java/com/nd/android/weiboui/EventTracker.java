/*
 * Reports a named analytics event without blocking the caller. Each call starts a new thread that
 * logs the name and wraps it with the operation name "onEventValue" and a nested map holding the
 * current user id. The thread then hands the bundle, with the caller's context, to the application
 * factory's "appfactory_data_analytics_event" event.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.weibo.WeiboEnvironment;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    
    public static void reportEvent(final Context context, final String eventName) {
        // A fresh thread is started for every call, so separate calls reach the event dispatch in
        // no guaranteed order.
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                WeiboLog.debug("EventStatistics", "onEventValue " + eventName);
                MapScriptable<String, Object> mapScriptable = new MapScriptable<String, Object>();
                mapScriptable.put("operate_name", "onEventValue");
                mapScriptable.put("operate_param", eventName);
                Map<String, Object> param = new HashMap<>();
                param.put("user_id", WeiboEnvironment.getCurrentUid());
                mapScriptable.put("operate_param_map", param);
                AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", mapScriptable);
            }
        }).start();
    }
}
