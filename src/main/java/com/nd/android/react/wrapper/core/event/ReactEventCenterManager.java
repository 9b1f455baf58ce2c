/*
 * Process-wide hub that relays events from other component types into React. init replaces the
 * single instance and stores the foreign dispatcher; each React context adds or removes its
 * ReactEventCenter; triggerEvent turns the payload into JSON and hands it to every center unless
 * the source component is itself React.
 */
package com.nd.android.react.wrapper.core.event;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.event.IEventCenterManager;
import com.nd.smartcan.frame.event.IEventDispatcher;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class ReactEventCenterManager implements IEventCenterManager {

    /**
     * Copy-on-write, so centers can be added or removed while triggerEventInner iterates; the loop
     * sees the list as it was when it began.
     */
    private List<ReactEventCenter> mEventCenterList = new CopyOnWriteArrayList<ReactEventCenter>();
    private static ReactEventCenterManager mReactEventCenterManager;

    private IEventDispatcher mForeignEventDispatcher;

    private ReactEventCenterManager(IEventDispatcher foreignEventDispatcher) {
        mForeignEventDispatcher = foreignEventDispatcher;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ReactEventCenterManager init(IEventDispatcher foreignEventDispatcher) {
        mReactEventCenterManager = new ReactEventCenterManager(foreignEventDispatcher);
        return mReactEventCenterManager;
    }

    /**
     * Returns null until init has run.
     */
    public static ReactEventCenterManager getInstance() {
        return mReactEventCenterManager;
    }

    public IEventDispatcher getForeignEventDispatcher() {
        return mForeignEventDispatcher;
    }

    public void add(ReactEventCenter reactEventCenter) {
        mEventCenterList.add(reactEventCenter);
    }

    public void remove(ReactEventCenter reactEventCenter) {
        mEventCenterList.remove(reactEventCenter);
    }

    @Override
    public void triggerEvent(IComponentContext componentContext, String event, Map data) {
        // A null context or empty event name is logged and dropped.
        if (componentContext == null || TextUtils.isEmpty(event)) {
            Logger.w(getClass(), "triggerEvent param is illegal: " + (componentContext == null ? "componentContext is null" : (TextUtils.isEmpty(event) ? "event is empty" : "OK")));
            return;
        }

        String jsonData;

        // Null data becomes an empty JSON object; otherwise the map is serialised, so {k=v}
        // becomes {"k":"v"}.
        if (data == null) {
            jsonData = "{}";
        } else {
            jsonData = new JSONObject(data).toString();
        }

        //react来源的消息不向react同步
        if (componentContext.getComponentType() != IComponentContext.ComponentType.React) {
            triggerEventInner(event, jsonData);
        }
    }

    /**
     * Has no source check, so it delivers to all centers whenever called directly.
     */
    public void triggerEventInner(String eventId, String data) {
        for (ReactEventCenter reactEventCenter : mEventCenterList) {
            reactEventCenter.triggerEvent(eventId, data);
        }
    }

    @Override
    public String getType() {
        return "react";
    }
}
