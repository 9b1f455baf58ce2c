/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.core.security;

import java.util.Map;

public interface IExtendedRequestDelegate extends IRequestDelegate {
    String getMethodName();

    Map<String, String> getHeaders();
}
