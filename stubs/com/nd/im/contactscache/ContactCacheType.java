/* Stand-in for the maker's contacts cache library (not served): the kinds of contact it caches. */
package com.nd.im.contactscache;

public enum ContactCacheType {
    USER, FRIEND, GROUP, AGENT, PSP
}
