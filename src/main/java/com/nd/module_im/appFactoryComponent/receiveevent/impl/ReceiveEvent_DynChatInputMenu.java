package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "im_event_add_chat_input_menu": another module (location sharing) adds a menu to the chat input. The page or store that does this is not in the project, so it
 * is subscribed under its name and answers nothing.
 */
public class ReceiveEvent_DynChatInputMenu extends ReceiveEventHandler {

    public ReceiveEvent_DynChatInputMenu() {
        super("im_event_add_chat_input_menu", "imDynChatInputMenu", false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        return null;
    }
}
