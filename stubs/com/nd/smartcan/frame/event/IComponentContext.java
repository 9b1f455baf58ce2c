/* Stand-in for the maker's JS bridge frame interface of the same name (not served): only the members the app calls. */
package com.nd.smartcan.frame.event;

import android.content.Context;

/** The component (native, web or React) that sends or receives an event. */
public interface IComponentContext {
    enum ComponentType {
        Native, Web, React
    }

    ComponentType getComponentType();

    String getComponentId();

    Context getContext();
}
