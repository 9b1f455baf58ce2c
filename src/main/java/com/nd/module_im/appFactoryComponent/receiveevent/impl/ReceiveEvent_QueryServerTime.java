package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import nd.sdp.android.im.sdk._IMManager;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "im_event_query_server_time": the IM server's time (seconds), as the IM SDK keeps it.
 */
public class ReceiveEvent_QueryServerTime extends ReceiveEventHandler {

    public ReceiveEvent_QueryServerTime() {
        super("im_event_query_server_time", "imQueryServerTime", true);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        MapScriptable result = new MapScriptable();
        result.put("server_time", _IMManager.instance.getServerTime());
        return result;
    }
}
