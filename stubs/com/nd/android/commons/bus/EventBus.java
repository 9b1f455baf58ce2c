/* Stand-in for EventBus of the maker's SDK (not served): only the members the app calls. */
package com.nd.android.commons.bus;

public class EventBus {
}
