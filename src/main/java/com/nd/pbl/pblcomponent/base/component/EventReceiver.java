/*
 * Base for components that take app factory events: subclasses register their event names in
 * registerEvent(String), and receiveEvent handles them by name, returning null for names they
 * ignore.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

abstract public class EventReceiver {

    public EventReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Registers the event name as both its group and its event, as an anonymous subscription.
     */
    void registerEvent(String componentName, String eventName) {
        AppFactory.instance().registerEvent(
                AppContextUtils.getContext(),
                eventName,//eventGoup
                componentName,//componentId
                eventName,//event
                true);//isAnonymous
    }

    abstract public void registerEvent(String componentName);

    abstract public MapScriptable receiveEvent(Context context, String event, MapScriptable scriptable);
}
