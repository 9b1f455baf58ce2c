package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "im_event_send_box_message": another module sends a box (card) message. The page or store that does this is not in the project, so it
 * is subscribed under its name and answers nothing.
 */
public class ReceiveEvent_SendBoxMessageFromOtherModule extends ReceiveEventHandler {

    public ReceiveEvent_SendBoxMessageFromOtherModule() {
        super("im_event_send_box_message", "imSendBoxMessageFromOtherModule", false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        return null;
    }
}
