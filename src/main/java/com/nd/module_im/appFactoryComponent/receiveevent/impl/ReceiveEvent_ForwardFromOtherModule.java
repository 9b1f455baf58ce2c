package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "event_ims_message_forward": forward content of another module (microblog, favourites) to a chat the user chooses. The page or store that does this is not in the project, so it
 * is subscribed under its name and answers nothing.
 */
public class ReceiveEvent_ForwardFromOtherModule extends ReceiveEventHandler {

    public ReceiveEvent_ForwardFromOtherModule() {
        super("event_ims_message_forward", "imForwardFromOtherModule", false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        return null;
    }
}
