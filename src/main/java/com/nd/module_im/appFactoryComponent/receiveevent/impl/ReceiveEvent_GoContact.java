package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Contact;
import com.nd.smartcan.appfactory.AppFactory;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "im_event_go_contact": opens the contact page.
 */
public class ReceiveEvent_GoContact extends ReceiveEventHandler {

    public ReceiveEvent_GoContact() {
        super("im_event_go_contact", "imGoContact", false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        AppFactory.instance().goPage(context, CompPage_Contact.PAGE_CHAT_ID);
        return null;
    }
}
