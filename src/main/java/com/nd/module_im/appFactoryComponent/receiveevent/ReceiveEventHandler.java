package com.nd.module_im.appFactoryComponent.receiveevent;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * An app event the IM component receives: the factory subscribes its event name with the app
 * factory, which calls the component back with the method name; the handler answers it.
 */
public abstract class ReceiveEventHandler {
    private final String eventName;
    private final String methodName;
    private final boolean syn;

    protected ReceiveEventHandler(String eventName, String methodName, boolean syn) {
        this.eventName = eventName;
        this.methodName = methodName;
        this.syn = syn;
    }

    public String getEventName() {
        return eventName;
    }

    public String getMethodName() {
        return methodName;
    }

    public boolean isSyn() {
        return syn;
    }

    public abstract MapScriptable onRecieveEvent(Context context, MapScriptable params);
}
