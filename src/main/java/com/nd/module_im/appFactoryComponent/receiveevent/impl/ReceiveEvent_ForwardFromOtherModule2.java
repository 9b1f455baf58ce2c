package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "forward_from_other_module": forward content of another module (favourites) to a chat the user chooses. The page or store that does this is not in the project, so it
 * is subscribed under its name and answers nothing.
 */
public class ReceiveEvent_ForwardFromOtherModule2 extends ReceiveEventHandler {

    public ReceiveEvent_ForwardFromOtherModule2() {
        super("forward_from_other_module", "imForwardFromOtherModule2", false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        return null;
    }
}
