package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "im_event_qrcode_process_content": a scanned QR code for the IM. The page or store that does this is not in the project, so it
 * is subscribed under its name and answers nothing.
 */
public class ReceiveEvent_QRCodeProcessContent extends ReceiveEventHandler {

    public ReceiveEvent_QRCodeProcessContent() {
        super("im_event_qrcode_process_content", "imQRCodeProcessContent", false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        return null;
    }
}
