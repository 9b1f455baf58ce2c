/*
 * Event registry between components. Handlers are registered by event name, component id and
 * handler name, with an async flag. A trigger runs them inline, collects their results, or hands
 * the work to a background executor. An unregister call must pass the same async flag that was
 * used to register the handler.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 组件事件: 注册与触发
 */
public interface IApfEvent {

    void triggerEvent(Context context, String eventName, MapScriptable arg);

    MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable arg);

    void triggerEventAsync(Context context, String eventName, MapScriptable arg);

    void registerEvent(Context context, String eventName, String componentId, String handler, boolean async);

    void registerEvent(Context context, String eventName, String componentId, String handler);

    void unRegisterEvent(Context context, String eventName, String componentId, String handler, boolean async);
}
