/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.core.security;

/** What a security handler sees of a request; the method is 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 PATCH. */
public interface IRequestDelegate {
    String getHost();

    int getMethod();

    String getURI();

    void setRequestHead(String key, String value);
}
