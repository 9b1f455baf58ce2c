package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "im_event_webview_menu_copy": copy a web page's link from the web view menu. The page or store that does this is not in the project, so it
 * is subscribed under its name and answers nothing.
 */
public class ReceiveEvent_WebViewMenuCopy extends ReceiveEventHandler {

    public ReceiveEvent_WebViewMenuCopy() {
        super("im_event_webview_menu_copy", "imWebViewMenuCopy", false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        return null;
    }
}
