/* Stand-in for IEventCenterManager of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.frame.event;

public interface IEventCenterManager {
}
