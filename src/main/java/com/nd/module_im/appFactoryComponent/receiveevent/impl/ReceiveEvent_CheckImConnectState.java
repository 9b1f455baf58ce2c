package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import android.text.TextUtils;
import nd.sdp.android.im.core.IMSDKGlobalVariable;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "im_event_check_im_connect_state": whether the IM SDK is started for a signed-in user
 * (1) or not (0), the values the component tells of its connection.
 */
public class ReceiveEvent_CheckImConnectState extends ReceiveEventHandler {

    public ReceiveEvent_CheckImConnectState() {
        super("im_event_check_im_connect_state", "imCheckImConnectState", true);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        MapScriptable result = new MapScriptable();
        result.put("state", TextUtils.isEmpty(IMSDKGlobalVariable.getCurrentUri()) ? 0 : 1);
        return result;
    }
}
