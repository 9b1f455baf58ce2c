/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.android.commons.bus;

public interface EventReceiver<T> {
    void onEvent(String event, T data);
}
