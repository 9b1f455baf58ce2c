/*
 * Sends analytics events through AppFactory.triggerEvent, always under the same event name, each
 * as a MapScriptable with an operate_name key and optional operate_param and operate_param_map
 * keys. The session and page methods send fixed operate names using the context they are given.
 * The public statisticsEvent chooses between "onEvent" and "onEventValue" depending on whether a
 * value map is supplied. Its private helpers use the application context and log exceptions
 * instead of throwing them.
 */
package utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * 事件统计处理类
 */
public class EventAspect {

	public EventAspect() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Unlike statisticsEvent, the session and page methods do not catch exceptions, so failures
	 * reach the caller.
	 */
	public static void beginSession(Context context) {
		MapScriptable<String, Object> data = new MapScriptable<String, Object>();//事件
		data.put("operate_name", "onResume");
		AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", data);
	}
	
	/**
	 * The page name travels as operate_param.
	 */
	public static void endPage(Context context, String pagename) {
		MapScriptable<String, Object> data = new MapScriptable<String, Object>();//事件
		data.put("operate_name", "onPageEnd");
		data.put("operate_param", pagename);
		AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", data);
	}
	
	public static void endSession(Context context) {
		MapScriptable<String, Object> data = new MapScriptable<String, Object>();//事件
		data.put("operate_name", "onPause");
		AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", data);
	}
	
	public static void startPage(Context context, String pagename) {
		MapScriptable<String, Object> data = new MapScriptable<String, Object>();//事件
		data.put("operate_name", "onPageStart");
		data.put("operate_param", pagename);
		AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", data);
	}
	
	/**
	 * 私有方法-事件统计
	 * @param context 上下文
	 * @param operateName 事件操作名称
	 * @param operateParam 事件操作参数
	 */
	private static void statisticsEvent(Context context, String operateName, String operateParam) {
		try {
			MapScriptable<String, Object> data = new MapScriptable<String, Object>();//事件
			data.put("operate_name", operateName);
			data.put("operate_param", operateParam);
			// Sends the event with the application context rather than the passed context.
			AppFactory.instance().triggerEvent(context.getApplicationContext(), "appfactory_data_analytics_event", data);
			
		} catch (Exception e) {
			// Failures are logged with only the exception message.
			Logger.w("EventAspect", e.getMessage());
		}
	}
	
	/**
	 * 私有方法-事件统计
	 * @param context 上下文
	 * @param operateName 事件操作名称
	 * @param operateParam 事件操作参数
	 * @param valueMap 事件map参数
	 */
	@SuppressWarnings("rawtypes")
    private static void statisticsEvent(Context context, String operateName, String operateParam, Map valueMap) {
		try {
			MapScriptable<String, Object> data = new MapScriptable<String, Object>();//事件
			data.put("operate_name", operateName);
			data.put("operate_param", operateParam);
			// operate_param_map is added only when a map is present.
			if (null != valueMap) {
		    	data.put("operate_param_map", valueMap);
			}
			AppFactory.instance().triggerEvent(context.getApplicationContext(), "appfactory_data_analytics_event", data);
		} catch (Exception e) {
			Logger.w("EventAspect", e.getMessage());
		}
	}
	
	/**
	 * 事件统计
	 * @param context 上下文
	 * @param eventName 事件名称
	 * @param valueMap 事件map参数
	 */
	@SuppressWarnings("rawtypes")
	public static void statisticsEvent(Context context, String eventName, Map valueMap) {
		// A null map sends "onEvent" with the event name alone; otherwise "onEventValue" also
		// carries the map.
		if (null == valueMap) {
			statisticsEvent(context, "onEvent", eventName);
		} else {
			statisticsEvent(context, "onEventValue", eventName, valueMap);
		}
	}
}
