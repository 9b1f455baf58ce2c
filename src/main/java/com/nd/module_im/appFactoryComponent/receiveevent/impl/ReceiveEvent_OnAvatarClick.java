package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "im_event_on_avatar_click": an avatar in a chat was tapped. The page or store that does this is not in the project, so it
 * is subscribed under its name and answers nothing.
 */
public class ReceiveEvent_OnAvatarClick extends ReceiveEventHandler {

    public ReceiveEvent_OnAvatarClick() {
        super("im_event_on_avatar_click", "imOnAvatarClick", false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        return null;
    }
}
