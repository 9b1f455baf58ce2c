package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "im_event_on_avatar_click" (a group member's avatar in the group settings raises it
 * with the member's "uri"): the IM's portrait tap, "im_click_portrait" with the user's "uid", whose
 * handler the app's configuration names (the other user's home page).
 */
public class ReceiveEvent_OnAvatarClick extends ReceiveEventHandler {

    public ReceiveEvent_OnAvatarClick() {
        super("im_event_on_avatar_click", "imOnAvatarClick", false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        MapScriptable portrait = new MapScriptable();
        portrait.put("uid", params.get("uri"));
        AppFactory.instance().triggerEvent(context, "im_click_portrait", portrait);
        return null;
    }
}
