package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "im_event_change_avatar": the signed-in user's avatar changed. The page or store that does this is not in the project, so it
 * is subscribed under its name and answers nothing.
 */
public class ReceiveEvent_ChageAvatar extends ReceiveEventHandler {

    public ReceiveEvent_ChageAvatar() {
        super("im_event_change_avatar", "imChangeAvatar", false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        return null;
    }
}
