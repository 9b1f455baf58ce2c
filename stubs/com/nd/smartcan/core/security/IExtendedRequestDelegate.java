/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.core.security;

import org.apache.http.Header;

import java.util.List;

public interface IExtendedRequestDelegate extends IRequestDelegate {
    String getMethodName();

    /** The request's headers as set so far. */
    List<Header> getHeaders();
}
