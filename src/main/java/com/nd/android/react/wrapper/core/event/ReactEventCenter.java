/*
 * Keeps, for one React context, the event ids JS has subscribed to, and forwards a triggered event
 * to the JS EventFeedback module only when its id is registered.
 */
package com.nd.android.react.wrapper.core.event;

import com.facebook.react.bridge.ReactContext;
import com.nd.android.react.wrapper.core.shell.NdReactEventModule;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ReactEventCenter {

    public ReactEventCenter(ReactContext reactContext) {
        mReactContext = reactContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private ReactContext mReactContext;
    /**
     * A list, not a set: registering an id twice stores it twice, and one unregister removes only
     * one copy, so the event keeps firing.
     */
    private List<String> mEventList = new ArrayList<>();

    public void registerEvent(String eventId) {
        mEventList.add(eventId);
    }

    public void triggerEvent(String eventId, String data) {
        if (mEventList.contains(eventId)) {
            if (mReactContext.getJSModule(NdReactEventModule.EventFeedback.class) != null) {
                mReactContext.getJSModule(NdReactEventModule.EventFeedback.class)
                        .invokeCallback(eventId, data);
            }
        }
    }

    public void unregisterEvent(String eventId) {
        mEventList.remove(eventId);
    }

}
