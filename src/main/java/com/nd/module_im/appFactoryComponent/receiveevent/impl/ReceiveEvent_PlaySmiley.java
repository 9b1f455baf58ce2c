package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "im_event_play_smiley": play an animated smiley. The page or store that does this is not in the project, so it
 * is subscribed under its name and answers nothing.
 */
public class ReceiveEvent_PlaySmiley extends ReceiveEventHandler {

    public ReceiveEvent_PlaySmiley() {
        super("im_event_play_smiley", "imPlaySmiley", false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        return null;
    }
}
