package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "im_event_check_im_connect_state": the state of the IM connection as the component
 * tells it (1 online, 0 offline, 2 forced offline).
 */
public class ReceiveEvent_CheckImConnectState extends ReceiveEventHandler {

    public ReceiveEvent_CheckImConnectState() {
        super("im_event_check_im_connect_state", "imCheckImConnectState", true);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        MapScriptable result = new MapScriptable();
        result.put("state", IMComponent.getImConnectState());
        return result;
    }
}
