/*
 * Reports a login to the app factory's analytics event bus. sendLoginEvent builds a MapScriptable
 * that holds an operation name, an event id and a key-value parameter map. It then hands that map
 * to AppFactory under the event name appfactory_data_analytics_event.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

public final class EventAnalyzeUtil {
    private static final String  TAG     = "EventAnalyzeUtil";
    private static final String ACCOUNT_LOGIN = "accountLogin";

    public EventAnalyzeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 登录事件
     * @param context
     * @param thirdLoginPlatformType
     */
    public static void sendLoginEvent(Context context, String thirdLoginPlatformType) {
        Log.d(TAG, "sendLoginEvent() called with: context = [" + context + "]");

        // A null context is logged with a stack trace, and no event is sent.
        if(context == null){
            Log.w(TAG, "sendLoginEvent() called with: context = [" + context + "]", new Throwable());
            return;
        }
        MapScriptable mapScriptable = new MapScriptable<String, Object>();
        mapScriptable.put("operate_name", "onEventValue");

        Map<String, String> operate_param_map = new HashMap<>();
        // province and city are always sent as empty strings.
        operate_param_map.put("province", "");
        operate_param_map.put("city", "");

        String operate_param;


        // A non-empty platform type marks a third-party login: type "abc" gives event
        // uc_third_party_login with LoginInfo=abc. A null or empty type gives event uc_login with
        // LoginInfo=accountLogin.
        if(!TextUtils.isEmpty(thirdLoginPlatformType)){
            operate_param = "uc_third_party_login";
            operate_param_map.put("LoginInfo", thirdLoginPlatformType);
        }else{
            operate_param = "uc_login";
            operate_param_map.put("LoginInfo", ACCOUNT_LOGIN);
        }

        Log.d(TAG, "login thirdLoginPlatformType=[" + thirdLoginPlatformType + "]");

        mapScriptable.put("operate_param", operate_param); //埋点事件 eventId
        mapScriptable.put("operate_param_map", operate_param_map); //埋点事件参数为key_value列表的参数
        // The event name and the key names operate_name, operate_param and operate_param_map must
        // match what the analytics receiver expects.
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", mapScriptable);
    }
}
