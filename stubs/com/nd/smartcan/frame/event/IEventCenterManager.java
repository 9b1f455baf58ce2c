/* Stand-in for the maker's JS bridge frame interface of the same name (not served): only the members the app calls. */
package com.nd.smartcan.frame.event;

import java.util.Map;

/** Delivers events to the components of one kind (its type). */
public interface IEventCenterManager {
    void triggerEvent(IComponentContext componentContext, String event, Map data);

    String getType();
}
