package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "im_event_webview_menu_open_with": open a web page with another app from the web view menu. The page or store that does this is not in the project, so it
 * is subscribed under its name and answers nothing.
 */
public class ReceiveEvent_WebViewMenuOpenWith extends ReceiveEventHandler {

    public ReceiveEvent_WebViewMenuOpenWith() {
        super("im_event_webview_menu_open_with", "imWebViewMenuOpenWith", false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        return null;
    }
}
