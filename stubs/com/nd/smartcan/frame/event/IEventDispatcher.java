/* Stand-in for the maker's JS bridge frame interface of the same name (not served): only the members the app calls. */
package com.nd.smartcan.frame.event;

import java.util.Map;

/** Hands an event on to the other kinds of components than the sender's. */
public interface IEventDispatcher {
    void triggerEvent(IComponentContext componentContext, String event, Map data, IEventCenterManager sender);
}
